package com.seltatro.obdadex.db.table.data;

import com.seltatro.obdadex.jdbc.Dbms;

/**
 * Gives the table data query builder for a DBMS.
 */
public final class TableDataQueryBuilderFactory {

	private TableDataQueryBuilderFactory() {
	}

	public static ITableDataQueryBuilder getTableDataQueryBuilder(Dbms dbms) {
		if (dbms.isSqlSvr()) {
			// SQL Server's TOP 0 returns the column metadata without reading rows.
			return tableNm -> "SELECT TOP 0 * FROM " + tableNm;
		}
		// Other DBMSs get a condition that is never true, so no rows come back.
		return tableNm -> "SELECT * FROM " + tableNm + " WHERE 1 = 0";
	}
}
