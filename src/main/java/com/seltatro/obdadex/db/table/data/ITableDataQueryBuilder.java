package com.seltatro.obdadex.db.table.data;

/**
 * Builds the DBMS specific queries used when showing a table's data.
 */
public interface ITableDataQueryBuilder {

	/**
	 * @param forEngTableNm the table name as written in SQL (schema qualified and quoted as needed).
	 * @return a query that returns the table's columns and no rows.
	 */
	String getColumnListQueryText(String forEngTableNm);
}
