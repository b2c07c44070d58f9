package com.seltatro.obdadex.jdbc.db;

import java.util.List;

/**
 * The outcome of running SQL: the statements run and, when they failed, the error message.
 */
public class SqlResult {

	private final List<String> sqls_;

	private final String errMsg_;

	public SqlResult(List<String> sqls, String errMsg) {
		sqls_ = sqls;
		errMsg_ = errMsg;
	}

	public List<String> getSqls() {
		return sqls_;
	}

	/**
	 * Null when the SQL ran.
	 */
	public String getErrMsg() {
		// Callers tell success by a null message; getSqls lists the statements either way.
		return errMsg_;
	}
}
