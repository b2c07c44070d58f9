/*
 * Sets the contract for checking a key, plus the titles and details used to build passing and
 * failing results.
 */
package com.seltatro.obdadex.security.auth.valid;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.pin.IPin;

/** Interface for validation of license keys. */
public interface IPinValidator {
	ITestResult validate(IPin pin);
	
	/**
	 * Interface fields are implicitly public static final, so this is a constant shared by every
	 * implementor.
	 */
	int seedr2 = 2;

	static final String INVALID_KEY_TITLE = "Invalid License Key";
	static final String VALID_KEY_TITLE = "Valid License Key";
	
	static final String INVALID_KEY_DETAIL = "The license key entered is not valid.";
	static final String VALID_KEY_DETAIL = "License Key successfully validated."; 
}
