package com.seltatro.obdadex.jdbc.db;

/**
 * SQL keywords for syntax colouring and code completion, in upper case and alphabetical order.
 * Each is one word of letters and '_' only, since the lexer puts them into regular expressions
 * as they are.
 */
public final class SqlKeywords {

	/**
	 * A keyword of more than one word is entered as its words, e.g. ORDER BY as ORDER and BY. Keep
	 * new entries in upper case and in order.
	 */
	public static final String[] KEYWORDS = {
		"ADD", "ALL", "ALTER", "AND", "ANY", "AS", "ASC", "AUTO_INCREMENT", "BEGIN", "BETWEEN",
		"BIGINT", "BINARY", "BIT", "BLOB", "BOOLEAN", "BOTH", "BY", "CASCADE", "CASE", "CAST",
		"CHAR", "CHARACTER", "CHECK", "COLLATE", "COLUMN", "COMMENT", "COMMIT", "CONSTRAINT",
		"CREATE", "CROSS", "CURRENT_DATE", "CURRENT_TIME", "CURRENT_TIMESTAMP", "CURRENT_USER",
		"DATABASE", "DATE", "DATETIME", "DECIMAL", "DECLARE", "DEFAULT", "DELETE", "DESC",
		"DESCRIBE", "DISTINCT", "DOUBLE", "DROP", "ELSE", "END", "ENUM", "ESCAPE", "EXCEPT", "EXEC",
		"EXECUTE", "EXISTS", "EXPLAIN", "FALSE", "FETCH", "FLOAT", "FOR", "FOREIGN", "FROM", "FULL",
		"FUNCTION", "GRANT", "GROUP", "HAVING", "IF", "IN", "INDEX", "INNER", "INSERT", "INT",
		"INTEGER", "INTERSECT", "INTERVAL", "INTO", "IS", "JOIN", "KEY", "LANGUAGE", "LEADING",
		"LEFT", "LIKE", "LIMIT", "LOCK", "NATURAL", "NOT", "NULL", "NUMERIC", "OFFSET", "ON", "OR",
		"ORDER", "OUTER", "PRIMARY", "PROCEDURE", "REAL", "REFERENCES", "REPLACE", "RESTRICT",
		"RETURN", "RETURNS", "REVOKE", "RIGHT", "ROLLBACK", "ROW", "ROWS", "SCHEMA", "SELECT",
		"SEQUENCE", "SET", "SHOW", "SMALLINT", "TABLE", "TEMPORARY", "TEXT", "THEN", "TIME",
		"TIMESTAMP", "TINYINT", "TO", "TOP", "TRAILING", "TRANSACTION", "TRIGGER", "TRUE",
		"TRUNCATE", "UNION", "UNIQUE", "UNSIGNED", "UPDATE", "USE", "USING", "VALUES", "VARBINARY",
		"VARCHAR", "VIEW", "WHEN", "WHERE", "WITH"
	};

	/**
	 * Only the constant is used; no instances are made.
	 */
	private SqlKeywords() {
	}
}
