package com.seltatro.obdadex.security;

import com.seltatro.obdadex.element.test.ITestResult;

/**
 * Checks a licence code and tells the licence state it leads to.
 */
public interface ICodeMgr {

    /**
     * The code's own result if it is valid, otherwise whether the trial still runs.
     */
    ITestResult checkValid(Code code);

    /**
     * 2 for a valid code, 1 while the trial runs, 0 once it has expired.
     */
    int getValidateId(Code code);

    /**
     * Whether the code is one of the valid codes.
     */
    ITestResult validateCode(Code code);

    /**
     * Text describing the state with the given id (see getValidateId).
     */
    String getValidateDesc(Code code, int id);
}
