/*
 * Uses BaseColumnAliasBldr's alias text unchanged; the factory returns it for isSqlSvr.
 */
package com.seltatro.obdadex.fx.db.query.bldr.select.alias;

final class SqlSvrColumnAliasBldr extends BaseColumnAliasBldr
{

}
