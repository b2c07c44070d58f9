/*
 * An eight-character key form accepted by length alone, so any eight characters qualify.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.PinA_Validator;

public class PinA extends BasePin {
	public PinA(String PinText){
		super(PinText);
		validator = PinA_Validator.getInstance();
	}
			
	/**
	 * No character is read, so empty text simply returns false.
	 */
	public boolean hasValidForm() { return pinText.length() == VALID_LENGTH; }
	
	public boolean isStandardPin() { return true; }
	
	private static final int VALID_LENGTH = 8;
}
