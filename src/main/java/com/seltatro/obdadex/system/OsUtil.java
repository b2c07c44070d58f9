package com.seltatro.obdadex.system;

/**
 * Facts about the operating system the program runs on.
 */
public final class OsUtil {
	private OsUtil() {
	}

	/**
	 * Whether this is macOS, whose "os.name" starts with "Mac".
	 */
	public static boolean isMacOs() {
		// The empty default covers an unset property, so the test gives false instead of throwing.
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
