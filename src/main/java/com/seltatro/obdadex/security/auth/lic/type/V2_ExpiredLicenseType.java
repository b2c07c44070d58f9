/*
 * Describes the license state where a version 2.x key may no longer run the program. It reports
 * itself as not operable and as needing an upgrade license. It offers an upgrade purchase option
 * and returns a fixed explanation text for any date.
 */
package com.seltatro.obdadex.security.auth.lic.type;

import com.seltatro.obdadex.security.auth.lic.PurchaseOption;

import java.util.Calendar;

public final class V2_ExpiredLicenseType {
	/**
	 * No warning applies to this state, so callers get null whatever date they pass.
	 */
	public String getWarningMsg(Calendar today){ return null; }
	
	public String getFullDescr(Calendar today) { return UPGRADE_REQUIRED_MSG; }
	
	public String getName() { return "Version 2.x Expired License"; }
	
	public int getId() { return 2; }
	
	/**
	 * Each call builds a new PurchaseOption pairing the button label with its purchase page.
	 */
	public PurchaseOption getPurchaseOption(){
		return new PurchaseOption(
				"Upgrade Now",
				"http://www.vendor.example/purchase/pp/purchase_pp_standard.shtml"
		);
	}
	
	public boolean getUsesUpgradeLicense() { return true; }
	
	public boolean isOperableLicense() { return false; }
	
	/**
	 * Holds the same text that getName returns.
	 */
	public static final String NAME = "Version 2.x Expired License";
	
	private static String UPGRADE_REQUIRED_MSG = "Your purchase of a version 2.x license entitled you to free version upgrades for all 1.x versions.\n" + "Users who purchased 2.x licenses in the last year are entitled to free upgrades regardless of the version for a period of 1 year.\n\n" + "This is a 2.x version and your license was purchased more than a year ago.\nIn order to use this version an upgrade license will have to be purchased.\n\n" + "We have very much appreciated your business in the past and hope it will continue with version 2.x";
}
