/*
 * Chooses an alias builder from the current JDBC configuration held by the ConnMgr singleton,
 * testing isMySql, isOracle, isPsql and isSqlSvr in that order. It logs an error and returns null
 * when no configuration is set or none match, so callers must handle null. The configuration is
 * read on each call.
 */
package com.seltatro.obdadex.fx.db.query.bldr.select.alias;

import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;

public final class ColumnAliasBldrFactory
{
	private ConnMgr connMgr;
	
	public ColumnAliasBldrFactory()
	{
		connMgr = ConnMgr.getInstance();
	}
	
	public IColumnAliasBldr getAliasBldr()
	{
		final JdbcConfig cfg = getConfig();
		if (cfg == null)
		{
			LogUtil.logErr("ColumnAliasBldrFactory.err: JdbcConfig not set.");
			return null;
		}
		else if (cfg.isMySql())
		{
			return new MySqlColumnAliasBldr();
		}
		else if (cfg.isOracle())
		{
			return new OracleColumnAliasBldr();
		}
		else if (cfg.isPsql())
		{
			return new PsqlColumnAliasBldr();
		}
		else if (cfg.isSqlSvr())
		{
			return new SqlSvrColumnAliasBldr();
		}
		else
		{
			LogUtil.logErr("ColumnAliasBldrFactory.err: ColumnAliasBldr not found for: " +cfg.toString());
			return null;
		}
		
	}
	
	private JdbcConfig getConfig()
	{
		return connMgr.getCurrentCfg();
	}
	

}
