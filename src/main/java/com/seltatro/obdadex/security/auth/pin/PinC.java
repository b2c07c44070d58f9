/*
 * A deprecated nine-character key form starting with 'D', marked non-standard. It is still tried
 * by PinFactory.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.PinC_Validator;

@Deprecated
public class PinC extends BasePin {
	public PinC(String pinText){
		super(pinText);
		validator = PinC_Validator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// The first character is read whatever the length, so callers must supply non-empty text.
		char firstChar = pinText.charAt(0);
		boolean charValid = firstChar == 'D';
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return false; }
	
	private static final int VALID_LENGTH = 9;
}
