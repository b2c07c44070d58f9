/*
 * Reports the column changes in the matched table pairs that may cut server data. recalculate()
 * maps each design column to its server column through the column renames, tests each pair, and
 * builds a warning text that getWarning() returns until the next recalculate().
 */
package com.seltatro.obdadex.script.misc;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.builder.RenameScriptUtil;
import com.seltatro.obdadex.script.builder.TableScriptBuilder;
import com.seltatro.obdadex.script.pair.TablePair;

import java.util.Map;

/**
 * Finds the column changes of a forward engineering that may cut the data
 * held on the server: a changed data type, or a shorter length or scale.
 */
public final class DataTruncationCtrl
{
	private final RenameScriptUtil renameScriptUtil_;
	private final TableScriptBuilder tableScriptBldr_;
	private String warning_ = "";

	public DataTruncationCtrl(RenameScriptUtil renameScriptUtil, JdbcConfig config)
	{
		renameScriptUtil_ = renameScriptUtil;
		// Used only for its type-change test.
		tableScriptBldr_ = new TableScriptBuilder(null, config);
	}

	/**
	 * Recompute the warning from the table pairs last matched.
	 */
	public void recalculate()
	{
		StringBuilder sb = new StringBuilder();
		for (TablePair pair : renameScriptUtil_.getTablePairs(false))
		{
			Table svrTbl = pair.getSvrTable();
			Table designTbl = pair.getDesignTable();
			Map<String, String> renames = renameScriptUtil_.getColumnRenames(svrTbl, designTbl);
			for (Column designCol : designTbl.getColumns())
			{
				// A renamed column is looked up under its server name; any other column is looked
				// up under its own name.
				String svrColNm = renames.getOrDefault(designCol.getName(), designCol.getName());
				Column svrCol = getColumn(svrTbl, svrColNm);
				if (svrCol != null && isTruncating(svrCol, designCol))
				{
					sb.append("\n    ").append(designTbl.getDotNote()).append(".").append(designCol.getName())
						.append(": ").append(svrCol.getDataTypeAndLength()).append(" -> ")
						.append(designCol.getDataTypeAndLength());
				}
			}
		}
		// Stays the empty string when no column truncates, so callers can test for emptiness.
		warning_ = (sb.length() > 0)
			? "The following column changes may truncate data on the server:" + sb : "";
	}

	/**
	 * @return the warning, or the empty string when no change truncates.
	 */
	public String getWarning()
	{
		return warning_;
	}

	private boolean isTruncating(Column svrCol, Column designCol)
	{
		if (tableScriptBldr_.isTypeChanged(svrCol, designCol))
			return true;
		// A changed type always counts; otherwise, for example, a length of 50 on the server and
		// 20 in the design truncates, while 20 to 50 does not.
		return isSmaller(svrCol.getLength(), designCol.getLength())
			|| isSmaller(svrCol.getScale(), designCol.getScale());
	}

	private boolean isSmaller(Integer svrSize, Integer designSize)
	{
		// A missing size on either side, as for a type without length or scale, never counts as
		// smaller.
		return svrSize != null && designSize != null && designSize < svrSize;
	}

	private Column getColumn(Table table, String colNm)
	{
		// Names are matched ignoring case; the first match wins.
		for (Column column : table.getColumns())
			if (column.getName().equalsIgnoreCase(colNm))
				return column;
		return null;
	}
}
