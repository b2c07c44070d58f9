/*
 * Serves localized strings by key from two resource bundles, Common and AppSpecific, each loaded
 * once at class initialization; a missing key makes getString throw MissingResourceException.
 */
package com.seltatro.obdadex.util;

import java.util.ResourceBundle;

public final class ResMgr
{
	/**
	 * If either bundle cannot be found, getBundle throws, class initialization fails, and neither
	 * getter can be used.
	 */
	private final static ResourceBundle COMMON_BUNDLE = getCommonResourceBundle();
	private final static ResourceBundle APP_SPECIFIC_BUNDLE = getAppResourceBundle();
	
	public static String getCommonValue(String key)
	{
		return COMMON_BUNDLE.getString(key);
	}
	
	public static String getAppResourceValue(String key)
	{
		return APP_SPECIFIC_BUNDLE.getString(key);
	}
	
	private static ResourceBundle getCommonResourceBundle()
	{
		ResourceBundle rb = ResourceBundle.getBundle("Common");	
		return rb;
	}
	
	private static ResourceBundle getAppResourceBundle()
	{
		ResourceBundle rb = ResourceBundle.getBundle("AppSpecific");
		return rb;

	}
}
