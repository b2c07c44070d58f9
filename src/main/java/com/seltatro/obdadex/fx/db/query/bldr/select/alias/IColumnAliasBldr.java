package com.seltatro.obdadex.fx.db.query.bldr.select.alias;

import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

public interface IColumnAliasBldr
{
	/**
	 * Carries spaces on both sides, so it can be placed directly between the column text and the
	 * alias.
	 */
	String AS_STR_BUFFERED = " AS ";

	/**
	 * Check if the QueryColumn has an alias.  If so, return the alias as 
	 * part of the column selection text. Different databases sometimes 
	 * have different ways of marking aliases, for example: SQL Server
	 * allows the alias to precede the column definition.
	 * @param queryColumn The QueryColumn to be evaluated for an alias
	 * @return the alias text, or an empty string if no alias is set
	 */
	String getColumnAlias(final QueryColumn queryColumn);
	
}
