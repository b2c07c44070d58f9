package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.option.OptionMgr;

import java.io.File;

/**
 * The control that runs the documentation builders: it supplies the options
 * that enable each part and receives their progress.
 */
public interface IDocCtrl {

    /**
     * @return the options holding the doc.* switches.
     */
    OptionMgr getDocOptionMgr();

    /**
     * Reports the step under way, e.g. "Writing table HTML files...".
     */
    void setMileStone(String mileStone);

    /**
     * Report that a file is being written.
     */
    void setWriteMileStone(File file);

    /**
     * Sets the status text shown for the run.
     */
    void setStatus(String status);
}
