package com.seltatro.obdadex.fx.db.query.bldr.select.alias;

import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

final class SqlSvrColumnAliasBldr extends BaseColumnAliasBldr
{

	/**
	 * Overrides the default, so any alias request for this database throws.
	 */
	@Override
	public String getColumnAlias(QueryColumn queryColumn)
	{
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
