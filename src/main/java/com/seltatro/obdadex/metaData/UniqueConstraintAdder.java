/*
 * Turns flat rows of schema, table, constraint and column names into UniqueConstraint objects on
 * the tables of a Database. Consecutive rows sharing a schema.table.constraint key are collected
 * into one column list, which is added when the key changes and again after the last row. Rows of
 * one constraint must therefore be adjacent, or it is split into several constraints. Failures are
 * reported through the controller's notifyObserversDisp, so setJdbcMetaDataCtrl must be called
 * before adding.
 */
package com.seltatro.obdadex.metaData;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds the unique constraints read from a server to the tables of a database.
 */
public class UniqueConstraintAdder {

	/**
	 * Column positions inside each row passed to addUniqueConstraints.
	 */
	public static final int UC_SCH_NM_POS = 0;
	public static final int UC_TBL_NM_POS = 1;
	public static final int UC_NM_POS = 2;
	public static final int UC_COL_NM_POS = 3;

	private JdbcMetaDataCtrl jdbcMetaDataCtrl_;

	public void setJdbcMetaDataCtrl(JdbcMetaDataCtrl jdbcMetaDataCtrl) {
		this.jdbcMetaDataCtrl_ = jdbcMetaDataCtrl;
	}

	/**
	 * @param strArrays List&lt;String[]{schNm, tblNm, ucNm, colNm}&gt;, the rows of
	 * one constraint together and in column order.
	 */
	public void addUniqueConstraints(Database db, List strArrays) {
		String prevKey = null;
		String schNm = null;
		String tblNm = null;
		String ucNm = null;
		List<String> colNms = new ArrayList<>();
		for (Object row : strArrays) {
			String[] strArray = (String[]) row;
			// For rows {public,t,uq,a}, {public,t,uq,b}, {public,t,uq2,c}, the key changes at the
			// third row, so uq gets (a, b) and uq2 gets (c).
			String key = strArray[UC_SCH_NM_POS] + "." + strArray[UC_TBL_NM_POS] + "." + strArray[UC_NM_POS];
			if (prevKey != null && !key.equals(prevKey)) {
				addUniqueConstraint(db, schNm, tblNm, ucNm, colNms);
				// A fresh list is started instead of clearing the old one, so the list already
				// handed to the constraint is left as it was.
				colNms = new ArrayList<>();
			}
			schNm = strArray[UC_SCH_NM_POS];
			tblNm = strArray[UC_TBL_NM_POS];
			ucNm = strArray[UC_NM_POS];
			colNms.add(strArray[UC_COL_NM_POS]);
			prevKey = key;
		}
		// This flushes the last group; an empty input list adds nothing.
		if (prevKey != null) {
			addUniqueConstraint(db, schNm, tblNm, ucNm, colNms);
		}
	}

	private void addUniqueConstraint(Database db, String schNm, String tblNm, String ucNm, List<String> colNms) {
		// Any exception is caught and reported, so one bad constraint does not stop the remaining
		// ones from being added.
		try {
			Schema schema = db.getSchema(schNm);
			Table table = schema.getTable(tblNm);
			ITestResult result = table.add(new UniqueConstraint(ucNm, colNms));
			// A rejected add is reported with the test result's detail instead of being thrown.
			if (!result.getPassed()) {
				jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.err", result.getDetail());
			}
		} catch (Exception e) {
			jdbcMetaDataCtrl_.notifyObserversDisp("engineer.reverse.milestone.err", "Error adding unique constraint: "
					+ StrHelper.getNullSafeString(schNm) + "." + StrHelper.getNullSafeString(tblNm) + "." + ucNm
					+ ", err: " + e.getMessage());
		}
	}
}
