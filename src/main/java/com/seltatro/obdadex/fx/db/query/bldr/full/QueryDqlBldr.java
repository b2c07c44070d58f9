/*
 * Produces the query text by appending the FROM clause to the SELECT clause, each made by a fresh
 * builder. The query is kept in a field that both helpers read, so it must be set before either
 * runs. The SELECT part is built first.
 */
package com.seltatro.obdadex.fx.db.query.bldr.full;

import com.seltatro.obdadex.fx.db.query.bldr.from.FromClauseBldr;
import com.seltatro.obdadex.fx.db.query.bldr.select.clause.SelectClauseBldr;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

/**
 * Provides the methods to generate DQL SQL String for a given DbQuery 
 * 
 */
public final class QueryDqlBldr
{
	private DbQuery query;
	
	public String buildQueryDql(final DbQuery query)
	{
		this.query = query;
                final String selectStr = getSelectStr();
                final String fromStr = getFromStr();
                // No separator is added, so any space or newline between the clauses must come
                // from the end of the select builder's output.
                final String dql = selectStr + fromStr;
		return dql;
	}
		
	private String getSelectStr()
	{
            final SelectClauseBldr bldr = new SelectClauseBldr();
            return bldr.buildSelectClause(query);
	}
        
        private String getFromStr()
        {
           final FromClauseBldr bldr = new FromClauseBldr();
            return bldr.buildFromClause(query);
        }
}
