package com.seltatro.obdadex.system;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.security.AppOLD;

import java.util.List;

/**
 * Finds the current design: the database that AppOLD holds.
 */
public final class DatabaseLookup {
	private DatabaseLookup() {
	}

	/**
	 * The open design, or null while none is open.
	 */
	@SuppressWarnings("deprecation")
	public static Database getDatabase() {
		// Each call asks AppOLD again, so the result follows a design opened or closed there.
		return AppOLD.getDb();
	}

	/**
	 * The data types of every column of the open design, one entry per column.
	 */
	public static List<IDataType> getUsedDataTypes() {
		// With no open design the null from getDatabase is passed on to DataTypeSvr unchecked.
		return DataTypeSvr.getUsedDataTypes(getDatabase());
	}
}
