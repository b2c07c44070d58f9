/*
 * A ten-character key form that must start with 'F'. It is a standard key and validates through
 * the Pin4_Validator singleton.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin4_Validator;

public class Pin4 extends BasePin {
	public Pin4(String pinText){
		super(pinText);
		validator = Pin4_Validator.getInstance();
	}

	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// Reading charAt(0) needs non-empty text. PinFactory rejects null and empty text before
		// trying this form.
		char firstChar = pinText.charAt(0);
		boolean charValid = (firstChar == 'F');
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 10;
}
