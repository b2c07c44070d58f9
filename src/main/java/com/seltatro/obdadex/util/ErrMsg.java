/*
 * Collects user-facing error texts: fixed English constants, plus getters that look up localized
 * titles and messages by key in the Common resource bundle through FileHelper.
 */
package com.seltatro.obdadex.util;

public final class ErrMsg {
    private ErrMsg() {
        /* hide */
    }

    public static final String UNKNOWN_EXCEPTION = "Unknown Exception.";
    public static final String INT_REQUIRED = "Value must be an integer.";
    public static final String OUT_OF_RANGE = "Out of Range.";
    public static final String ERR_MSG_ERR = "Error building the error message.";
    public static final String TITLE_INVALID_SEL = "Invalid Selection";
    public static final String MSG_NO_TABLE_ROW_SEL = "At least 1 table row must be selected.";
    public static final String LISTENER_NOT_SET = "No listeners have been added.";
    public static final String EXCEPTION_NOT_THROWN = "Exception Not Thrown.";

    public static String getTitleIoError() {
        return FileHelper.getResourceStringCommon("err.title.io");
    }

    public static String getTitleInvalidSelection() {
        return FileHelper.getResourceStringCommon("err.title.invalid.selection");
    }

    public static String getMsgNoTableRowSelected() {
        return FileHelper.getResourceStringCommon("err.msg.table.row.not.selected");
    }

    public static String getMsgSaveError(final String filePath) {
        // The localized save-error text comes first; with a path such as "/tmp/a.sql" the result
        // is that text followed by ": /tmp/a.sql", and with null it is the bare text.
        final StringBuffer sb = new StringBuffer(FileHelper.getResourceStringCommon("err.msg.file.save"));
        if (filePath != null) {
            sb.append(": " + filePath);
        }
        return sb.toString();
    }

    public static String getTitleGeneralAppErr() {
        // Unlike the other getters, this title is a fixed English string rather than a bundle
        // lookup.
        return "Application Error";
    }
}
