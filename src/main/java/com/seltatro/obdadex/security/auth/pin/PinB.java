/*
 * A nine-character key form whose first character must be a digit. It validates through the
 * PinB_Validator singleton.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.PinB_Validator;

public class PinB extends BasePin {
	
	public PinB(String PinText) {
		super(PinText);
		validator = PinB_Validator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		char firstChar = pinText.charAt(0);
		// Character.isDigit also accepts non-ASCII digits, and it throws nothing once the text is
		// non-empty.
		boolean charValid = Character.isDigit(firstChar);
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 9;
}
