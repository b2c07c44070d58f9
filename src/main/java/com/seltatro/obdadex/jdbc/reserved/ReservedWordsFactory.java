/*
 * Maps a Dbms to one of four reserved-word sources by switching on its type. Each source is built
 * once when the class loads and shared by every call.
 */
package com.seltatro.obdadex.jdbc.reserved;

import com.seltatro.obdadex.jdbc.Dbms;

public class ReservedWordsFactory {
	
	private static final MySqlReservedWords MY_SQL_RESERVED_WORDS = new MySqlReservedWords();
	private static final OracleReservedWords ORACLE_RESERVED_WORDS = new OracleReservedWords();
	private static final PsqlReservedWords PSQL_RESERVED_WORDS = new PsqlReservedWords();
	private static final SqlServerReservedWords SQLSERVER_RESERVED_WORDS = new SqlServerReservedWords();

	
	public static final IReservedWords getReservedWordsSource(Dbms dbms) {
		
		switch(dbms.getDbmsType()){
			case MYSQL:
				return MY_SQL_RESERVED_WORDS ;
			case POSTGRESQL:
				return PSQL_RESERVED_WORDS;
			case ORACLE:
				return ORACLE_RESERVED_WORDS;
			// Any type not matched above falls to the SQL Server set.
			default:
				return SQLSERVER_RESERVED_WORDS;
		}
	}
}
