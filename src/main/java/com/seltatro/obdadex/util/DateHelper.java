/*
 * Builds a text timestamp of the current time with StrHelper's shared formatter.
 */
package com.seltatro.obdadex.util;

import java.util.Date;

public class DateHelper {

	public static String getTimeStamp() {
		final Date now = new Date();
		return StrHelper.defaultDateTimeFormatter_.format(now);
	}

}
