package com.obdadex.db;

/**
 * Helpers for SQL text sent through JDBC.
 */
public final class SqlTextUtils {

	private SqlTextUtils() {
	}

	/**
	 * The statement trimmed and without its closing semicolons, as a JDBC driver takes one
	 * statement.
	 */
	public static String cleanSql(String sql) {
		String clean = sql.trim();
		// Trims after each semicolon, so "SELECT 1 ; ;" ends as "SELECT 1". A null sql throws.
		while (clean.endsWith(";")) {
			clean = clean.substring(0, clean.length() - 1).trim();
		}
		return clean;
	}
}
