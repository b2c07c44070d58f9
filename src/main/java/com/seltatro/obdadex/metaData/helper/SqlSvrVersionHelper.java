package com.seltatro.obdadex.metaData.helper;

import com.seltatro.obdadex.element.id.Version;

/**
 * Version checks for SQL Server servers.
 */
public final class SqlSvrVersionHelper {

	/** SQL Server 2005 is product version 9. */
	private static final int VERSION_2005 = 9;

	private SqlSvrVersionHelper() {
	}

	/**
	 * @param version the server version, or null when it has not been read.
	 * @return true for SQL Server 2005 or newer; an unknown version counts as newer.
	 */
	public static boolean is2005orNewer(Version version) {
		// A missing version or major level counts as newer. A major level of 8 gives false and 9
		// gives true.
		if (version == null || version.getLevel1() == null) {
			return true;
		}
		return version.getLevel1() >= VERSION_2005;
	}
}
