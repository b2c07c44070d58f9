/*
 * A ten-character key form starting with 'K', marked non-standard. It validates through the
 * Pin5_UpgradeValidator singleton.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin5_UpgradeValidator;

public class Pin5_Upgrade extends BasePin {
	public Pin5_Upgrade(String PinText){
		super(PinText);
		validator = Pin5_UpgradeValidator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// charAt(0) requires non-empty text, which PinFactory ensures before building this form.
		char firstChar = pinText.charAt(0);
		boolean charValid = firstChar == 'K';
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return false; }
	
	private static final int VALID_LENGTH = 10;
}
