package com.seltatro.obdadex.security.auth.pin;

import com.seltatro.obdadex.util.MathUtil;

import java.util.Calendar;

/** Stores a known license key hash and, optionally, its purchase date. */ 
public class PinHash {
	public PinHash(String hashCode) { this.hashCode = hashCode; }
	
	public PinHash(String hashCode, int purchaseYear, int purchaseMonth, int purchaseDay){
		this.hashCode = hashCode;
		setPurchased(purchaseYear, purchaseMonth, purchaseDay);
	}
	
	public String getHashCode() { return hashCode; }
		
	public Calendar getPurchased() { return purchased; }
	
	/** The month is passed straight to Calendar.set, so it follows Calendar's zero-based numbering. */
	public final void setPurchased(int year, int month, int date){
		// Calendar.getInstance starts at the current moment, and set(year, month, date) keeps the
		// hour, minute and second. The stored time of day is therefore the time of construction.
		purchased = Calendar.getInstance();
		purchased.set(year, month, date);
	}
	
	/**
	 * Returns false when no purchase date was recorded, so undated keys never count as recent.
	 * Exactly 365 elapsed days still counts.
	 */
	public boolean isPurchasedWithinYear(Calendar today){
		if(isPurchasedSet()) {
			int daysElapsed = this.getDaysElapsed(today);
			return (daysElapsed <= 365);
		}
		
		return false;
	}
	
	/** Calculates how many days have passed from the purchase date until today. */
	public int getDaysElapsed(Calendar today){
		// The caller must know a purchase date is set. purchased stays null for hashes added
		// without one.
		return MathUtil.getDaysElapsed(purchased, today);
	}
	
	private boolean isPurchasedSet() { return (purchased != null); }
	
	private final String hashCode; 	/**The hash the converted license key is compared against*/
	private Calendar purchased = null;	/**The date this was purchased*/
}
