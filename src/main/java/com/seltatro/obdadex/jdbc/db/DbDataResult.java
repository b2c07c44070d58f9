package com.seltatro.obdadex.jdbc.db;

import java.util.Collections;
import java.util.List;

/**
 * The outcome of a SELECT (its rows) or of an update (the count of rows it changed).
 */
public final class DbDataResult extends SqlResult {

	private final Object[][] data_;

	private final int rowsAffected_;

	/**
	 * @param data the selected rows, row 0 holding the column names; null on an error.
	 */
	public DbDataResult(Object[][] data, List<String> sqls, String errMsg) {
		super(sqls, errMsg);
		data_ = data;
		// -1 marks a SELECT, so it is not mistaken for an update that changed 0 rows.
		rowsAffected_ = -1;
	}

	public DbDataResult(int rowsAffected, String sql, String errMsg) {
		// An update is always one statement; the list made here cannot be changed.
		super(Collections.singletonList(sql), errMsg);
		data_ = null;
		rowsAffected_ = rowsAffected;
	}

	/**
	 * Row 0 holds the column names; null for an update or an error.
	 */
	public Object[][] getData() {
		return data_;
	}

	/**
	 * -1 for a SELECT.
	 */
	public int getRowsAffected() {
		return rowsAffected_;
	}
}
