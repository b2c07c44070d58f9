/*
 * Gives the shared lookup for key validators. The subclass's convert turns the entered key into a
 * comparison string, which is matched against the hash list the subclass builds in initHashes. A
 * match returns the matching PinHash wrapped with a passing result, so callers can read its
 * purchase date; everything else returns the failing result.
 */
package com.seltatro.obdadex.security.auth.valid;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.security.auth.pin.IPin;
import com.seltatro.obdadex.security.auth.pin.PinHash;

import java.util.List;

public abstract class AbstractPinValidator implements IPinValidator {
	public ITestResult validate(IPin pin) {
		// Starts as invalid, so no match, or any exception from convert or the loop, returns this
		// result.
		ITestResult result = new DataEntryResult(false, INVALID_KEY_TITLE, INVALID_KEY_DETAIL);
		
		try {
			String pinText = pin.getPinText();
			String convertedText = convert(pinText);
			
			// The first matching entry wins. The list must already be filled by initHashes,
			// otherwise the null list throws and the key is reported invalid.
			for(PinHash hash : hashes) {
				String hashText = hash.getHashCode();
				if(convertedText.equals(hashText)) {
					/* valid pin */
					ITestResult passedResult = new DataEntryResult(true, VALID_KEY_TITLE, VALID_KEY_DETAIL);
					result = new ObjectResult(hash, passedResult);
					break;
				}
			}
		}
		catch(Exception e) {
			// any failure leaves the key reported as invalid
		}
		
		return result;
	}
	
	protected abstract void initHashes();
	
	protected abstract String convert(String PIN_Text);
	
	/** Parses the digits of a key into an integer. */
	protected int reduce(String str) {
		// parseInt throws on non-digits or on values beyond int range. Nine digits, the longest
		// remainder of a ten-character key, stay below 2147483647.
		int num = Integer.parseInt(str);
		return num;
	}
	
	protected void addHash(String hashCode) {
		hashes.add(new PinHash(hashCode));
	}
	
	protected void addHash(String hashCode, int purchaseYear, int purchaseMonth, int purchaseDate) {
		PinHash pIN_Hash = new PinHash(hashCode, purchaseYear, purchaseMonth, purchaseDate);
		hashes.add(pIN_Hash);
	}
	
	protected List<PinHash> hashes = null;	/**The known hashes, filled by initHashes()*/
}
