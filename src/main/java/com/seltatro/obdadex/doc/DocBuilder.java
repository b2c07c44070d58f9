package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.element.test.ITestResult;

/**
 * A writer of one part of the HTML documentation of a database.
 */
public interface DocBuilder {

    /**
     * Write the pages of this part.
     * @return passed, or failed with the error.
     */
    ITestResult writePages();

    /**
     * Set the control that receives progress and supplies the doc options.
     */
    void setDocCtrl(IDocCtrl docCtrl);

    /**
     * @return true when the options ask for this part to be written.
     */
    boolean getDocEnabled();
}
