/*
 * Holds one process-wide PrintWriter, set through the singleton; log prints and flushes a line to
 * it, and does nothing while no writer is set.
 */
package com.seltatro.obdadex.util;

import java.io.PrintWriter;

public class OutputMgr {

    private static OutputMgr instance__ = new OutputMgr();

    private PrintWriter writer_ = null;

    private OutputMgr() {
    }

    public static OutputMgr getInstance() {
        return instance__;
    }

    public void setWriter(final PrintWriter writer) {
        this.writer_ = writer;
    }

    public PrintWriter getWriter() {
        return this.writer_;
    }

    public void log(final String msg) {
        if (writer_ != null) {
            writer_.println(msg);
            writer_.flush();
        }
    }
}
