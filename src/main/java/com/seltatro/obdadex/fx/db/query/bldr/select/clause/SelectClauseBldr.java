package com.seltatro.obdadex.fx.db.query.bldr.select.clause;

import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;

import java.util.List;

/**
 * Builds the SELECT clause of a query from its select list, one item a line, ending with a line
 * break. With nothing selected it selects every column.
 */
public final class SelectClauseBldr
{
	public String buildSelectClause(final DbQuery query)
	{
		final List<ISelectLineObj> selectLineObjs = query.getSelectLinesObjsMgr().getSelectLineObjs();
		final StringBuilder sb = new StringBuilder("SELECT ");
		// With an empty select list the loop adds nothing, so "*" is the whole list and the clause
		// is "SELECT *\n".
		if (selectLineObjs.isEmpty())
			sb.append("*");
		for (int i = 0; i < selectLineObjs.size(); i++)
		{
			// Each item after the first starts its own indented line, so two items a and b give
			// "SELECT a,\n\tb\n".
			if (i > 0)
				sb.append(",\n\t");
			sb.append(selectLineObjs.get(i).getSelectLine());
		}
		return sb.append("\n").toString();
	}
}
