/*
 * Holds the entered key text and hands validation to the validator that each subclass assigns in
 * its constructor. Subclasses decide which text shapes they accept and whether the key is a
 * standard one.
 */
package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.valid.IPinValidator;

public abstract class BasePin implements IPin {
	protected BasePin(String pinText){
		this.pinText = pinText;
	}
	
	public abstract boolean hasValidForm();
	
	public ITestResult validate() { return validator.validate(this); }
	
	public String getPinText() { return pinText; }
	
	public abstract boolean isStandardPin();
	
	/**
	 * Stays null until a subclass constructor sets it, so validate only works on fully constructed
	 * subclasses.
	 */
	protected IPinValidator validator = null;
	protected String pinText;
}
