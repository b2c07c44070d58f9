/*
 * Singleton validator for extended trial keys. Its convert returns the text unchanged, so the
 * entered key is compared directly with the single listed entry.
 */
package com.seltatro.obdadex.security.auth.valid;

import java.util.ArrayList;

public class ExtendedTrialPinValidator extends AbstractPinValidator {
	private ExtendedTrialPinValidator(){
		initHashes();
	}
	
	public static ExtendedTrialPinValidator getInstance(){
		return INSTANCE;
	}
	
	protected void initHashes() {
		hashes = new ArrayList<>();
		
		addHash("7626409");
	}
	
	protected String convert(String pinText) { return pinText; }

	private static final ExtendedTrialPinValidator INSTANCE = new ExtendedTrialPinValidator();
}
