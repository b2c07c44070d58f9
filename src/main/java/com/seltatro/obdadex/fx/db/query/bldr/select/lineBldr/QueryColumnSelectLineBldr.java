package com.seltatro.obdadex.fx.db.query.bldr.select.lineBldr;

import com.seltatro.obdadex.fx.db.query.bldr.select.alias.ColumnAliasBldrFactory;
import com.seltatro.obdadex.fx.db.query.bldr.select.alias.IColumnAliasBldr;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

/**
 * Builds a column's line of the SELECT clause: the column qualified by its table's alias or dot
 * notation, wrapped in the function when one is set, then the alias.
 */
public final class QueryColumnSelectLineBldr
{
	public String buildSelectLine(final QueryColumn queryColumn)
	{
		final StringBuilder sb = new StringBuilder();
		// The table reference always comes first. With reference "t" and column "id" this is
		// "t.id", and with function SUM it becomes "SUM(t.id)".
		final String columnRef = queryColumn.getQueryTable().getTableReferenceStr() + "." + queryColumn.getColumnNm();
		if (queryColumn.isFunctionSet())
			sb.append(queryColumn.getFunctionStr()).append("(").append(columnRef).append(")");
		else
			sb.append(columnRef);
		// The alias goes after the closing parenthesis, so it names the function's result and not
		// the column inside it.
		if (queryColumn.isAliasSet())
			sb.append(getAlias(queryColumn));
		return sb.toString();
	}

	/**
	 * The alias form of the connected database; the plain " AS alias" when there is no connection.
	 */
	private String getAlias(final QueryColumn queryColumn)
	{
		// The builder is got afresh on each call, so it follows the connection current at the time
		// the line is built.
		final IColumnAliasBldr aliasBldr = new ColumnAliasBldrFactory().getAliasBldr();
		if (aliasBldr == null)
			return IColumnAliasBldr.AS_STR_BUFFERED + queryColumn.getAlias();
		return aliasBldr.getColumnAlias(queryColumn);
	}
}
