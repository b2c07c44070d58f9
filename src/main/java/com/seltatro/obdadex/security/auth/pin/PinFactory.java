/*
 * Picks the key type from the shape of the entered text. It tries each form in turn and returns
 * the first one whose hasValidForm accepts the text. It returns null when none accepts it, or when
 * the text is null or empty.
 */
package com.seltatro.obdadex.security.auth.pin;

/** Factory for creating appropriate IPin's */
public class PinFactory {
	private PinFactory(){
		// singleton
	}
	
	public static PinFactory getInstance(){
		return instance;
	}
	
	public IPin createPIN(String pinText){
		// This guard matters because most forms read the first character whatever the length.
		if(pinText == null || pinText.isEmpty()) {
			return null;
		}
		
		IPin pin = null;
		
		// The forms shown never overlap: lengths 7 and 8 each have one form, and lengths 9 and 10
		// are split by first character. A ten-character text starting with 'F', for example, can
		// only become a Pin4. Building each candidate also initialises its validator singleton on
		// first use.
		pin = new PinA(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new PinB(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new PinC(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new ExtendedTrialPinX(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin3(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin3_Upgrade(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin4(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin4_Upgrade(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin5(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		pin = new Pin5_Upgrade(pinText);
		if(pin.hasValidForm()){
			return pin;
		}
		
		return null;
	}
	
	private static final PinFactory instance = new PinFactory();
}
