package com.obdadex.core.util;

/**
 * String helpers.
 */
public final class StringUtils {

	private StringUtils() {
	}

	/**
	 * True for a text that is not null and not only white space.
	 */
	public static boolean isValid(String str) {
		// isBlank counts any Unicode white space, so a text of only tabs or line breaks is not
		// valid.
		return str != null && !str.isBlank();
	}

	/**
	 * The first maxLength characters, or the whole text when it is shorter; null stays null.
	 */
	public static String truncateSafe(String str, int maxLength) {
		// A negative maxLength makes substring throw for any longer text.
		if (str == null || str.length() <= maxLength) {
			return str;
		}
		return str.substring(0, maxLength);
	}
}
