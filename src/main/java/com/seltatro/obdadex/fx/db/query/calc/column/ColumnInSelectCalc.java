package com.seltatro.obdadex.fx.db.query.calc.column;

import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

/**
 * Tells whether a query column is in its query's select list.
 */
public final class ColumnInSelectCalc
{
	public boolean isColumnInSelect(final QueryColumn queryColumn)
	{
		// This matches by equals, as SelectLineObjsMgr does, and works on a copy of the list.
		return queryColumn.getQuery().getSelectLinesObjsMgr().getSelectLineObjs().contains(queryColumn);
	}
}
