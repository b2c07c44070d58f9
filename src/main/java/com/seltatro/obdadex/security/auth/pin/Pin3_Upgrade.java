/*
 * A nine-character key form starting with 'G', marked non-standard. It is deprecated, yet
 * PinFactory still tries it after Pin3.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.security.auth.valid.Pin3_UpgradeValidator;

@Deprecated
public final class Pin3_Upgrade extends BasePin {
	public Pin3_Upgrade(String PinText){
		super(PinText);
		validator = Pin3_UpgradeValidator.getInstance();
	}
	
	public boolean hasValidForm() {
		boolean lenValid = pinText.length() == VALID_LENGTH;
		// The first character is read whatever the length, so callers must pass non-empty text.
		char firstChar = pinText.charAt(0);
		boolean charValid = (firstChar == 'G');
		
		return lenValid && charValid;
	}
	
	public boolean isStandardPin() { return false; }
	
	private static final int VALID_LENGTH = 9;
}
