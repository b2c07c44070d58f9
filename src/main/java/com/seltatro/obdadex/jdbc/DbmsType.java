package com.seltatro.obdadex.jdbc;

/**
 * The DBMSs the program connects to. The ordinal is the DBMS ref id that the query translators
 * return from getDbmsId (MySQL 0, SQL Server 3).
 */
public enum DbmsType {
	/**
	 * Dbms.getDbms indexes its array by these ordinals, so reordering breaks the lookup; add new
	 * types only at the end.
	 */
	MYSQL, POSTGRESQL, ORACLE, SQL_SERVER, MS_ACCESS
}
