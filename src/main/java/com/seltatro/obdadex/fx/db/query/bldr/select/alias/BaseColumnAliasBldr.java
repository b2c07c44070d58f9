/*
 * Default alias text for all database builders: " AS " plus the column alias when set, otherwise
 * an empty string.
 */
package com.seltatro.obdadex.fx.db.query.bldr.select.alias;

import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

abstract class BaseColumnAliasBldr implements IColumnAliasBldr
{
	
	@Override
	public String getColumnAlias(final QueryColumn queryColumn)
	{
		if (queryColumn.isAliasSet())
			return AS_STR_BUFFERED + queryColumn.getAlias();
		return "";
	}

}
