package com.seltatro.obdadex.ui.text;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Formats for short elapsed times.
 */
public final class QuickTimeFormat {

	/**
	 * Minutes and seconds of a duration given as a Date of that many milliseconds, e.g. "02:05".
	 * It counts in UTC, so the local time zone does not shift it.
	 */
	public static final DateFormat formatterMinutes__ = new SimpleDateFormat("mm:ss");

	static {
		// Hours are not shown because "mm" wraps at 60, so 3,725,000 ms (1 h 2 min 5 s) gives
		// "02:05". The shared instance keeps state, so use it from one thread at a time.
		formatterMinutes__.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	private QuickTimeFormat() {
	}
}
