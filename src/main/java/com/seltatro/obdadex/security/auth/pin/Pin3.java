/*
 * A ten-character key form that must start with 'E'. PinFactory returns it for such text, and it
 * validates through the Pin_3Validator singleton.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin_3Validator;

public final class Pin3 extends BasePin {
	
	public Pin3(String PinText){
		super(PinText);
		validator = Pin_3Validator.getInstance();
	}

	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// charAt(0) runs even when the length is wrong, so empty text throws here. PinFactory
		// filters empty text out first.
		char firstChar = pinText.charAt(0);
		boolean charValid = (firstChar == 'E');
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 10;
}
