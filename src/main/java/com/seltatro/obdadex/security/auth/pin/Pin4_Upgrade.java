/*
 * A nine-character key form starting with 'H', marked non-standard. Its checks go to the version 4
 * upgrade validator's hash list.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin4_UpgradeValidator;

public class Pin4_Upgrade extends BasePin {
	public Pin4_Upgrade(String pinText){
		super(pinText);
		validator = Pin4_UpgradeValidator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// The first character is read before the length result is used, so empty text throws.
		char firstChar = pinText.charAt(0);
		boolean charValid = (firstChar == 'H');
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return false; }
	
	private static final int VALID_LENGTH = 9;
}
