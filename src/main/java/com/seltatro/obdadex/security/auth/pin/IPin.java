package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.element.test.ITestResult;

public interface IPin {
	/**
	 * In the shown implementations this checks only the length and the first character. The key
	 * itself is matched by validate.
	 */
	boolean hasValidForm();
	
	ITestResult validate();

	/** The text entered by the user as the license key */
	String getPinText();
	
	boolean isStandardPin();
}
