/*
 * A seven-character key form, judged by length alone, whose validate call is checked against the
 * extended-trial validator's list.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.valid.ExtendedTrialPinValidator;

/** A PIN that unlocks an extended trial period. */
public class ExtendedTrialPinX extends BasePin {
	public ExtendedTrialPinX(String pinText){
		super(pinText);
		validator = ExtendedTrialPinValidator.getInstance();
	}
	
	/**
	 * Only the length is checked, so empty text returns false here instead of throwing.
	 */
	public boolean hasValidForm() { return pinText.length() == VALID_LENGTH; }
	
	public ITestResult validate() { return validator.validate(this); }
	
	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 7;
}
