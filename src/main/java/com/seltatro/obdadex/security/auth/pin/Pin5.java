/*
 * A ten-character key form that must start with 'J'. It is a standard key and validates through
 * the Pin5_Validator singleton.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin5_Validator;

public class Pin5 extends BasePin {
	public Pin5(String pinText){
		super(pinText);
		validator = Pin5_Validator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// Empty text would throw here. PinFactory guarantees at least one character.
		char firstChar = pinText.charAt(0);
		boolean charValid = firstChar == 'J';
		
		return lenValid && charValid;
	}

	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 10;
}
