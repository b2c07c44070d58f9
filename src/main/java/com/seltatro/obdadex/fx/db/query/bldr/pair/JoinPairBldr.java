package com.seltatro.obdadex.fx.db.query.bldr.pair;

import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.from.JoinPair;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the query object to determine which pairs of QueryColumns
 * are linked by Foreign Key definitions. This builder is not 
 * concerned with the datatypes of the QueryColumns.  Returns 
 * a List of JoinPair objects for use in the generated DQL SQL.
 * 
 */
public final class JoinPairBldr
{
	private DbQuery query;
	private List<JoinPair> joinPairs = new ArrayList<>();
	
	/**
	 * Resets the list on each call, so an instance can be reused per query. The returned list is
	 * the builder's own.
	 */
	public List<JoinPair> getJoinPairs(final DbQuery query)
	{
		this.query = query;
		joinPairs = new ArrayList<>();
		buildJoinPairs();
		return joinPairs;
	}

	/**
	 * Compare the Table objects to identify the Foreign Keys that connect 
	 * related tables.  This method builds a list of JoinPair objects that will 
	 * contain all the information need to build the JOIN clauses of the SELECT 
	 * statement.
	 */
	private void buildJoinPairs()
	{
		// Every foreign key of every query table is checked. A pair is made only when the key's
		// parent table is also in the query. The child table is looked up without a check, on the
		// assumption that a key found on a query table has that table as its child.
		for (Table table : query.getTables())
		{
			for (ForeignKey fk : table.getFks())
			{
				boolean isFkRepresented = getIsFkRepresented(fk);
				if (!isFkRepresented)
				{
					final Table parTable = fk.getParTbl();
					if (getQueryContainsTable(parTable))
					{
						final Table chdTable = fk.getChdTbl();
						final QueryTable leftQueryTbl = query.getQueryTable(parTable);
						final QueryTable rightQueryTbl = query.getQueryTable(chdTable);
						final JoinPair joinPair = new JoinPair(leftQueryTbl, rightQueryTbl, fk);
						joinPairs.add(joinPair);
					}
				}
			}
		}	
	}
	
	/**
	 * Identify if the specified table is in the query
	 * @param table the Table to look for
	 * @return true if the query contains the table
	 */
	private boolean getQueryContainsTable(final Table table)
	{
		return query.containsTable(table);
	}
	
	/**
	 * Compare the ForeignKey specified in the argument to the ForeignKey
	 * objects that are recorded in joinPairs.  Used to prevent the same
	 * foreign key from being processed if it is called from both ends.
	 * @param fk the ForeignKey object to compare against existing JoinPairs.
	 * @return true if a JoinPair already uses the ForeignKey
	 */
	private boolean getIsFkRepresented(final ForeignKey fk)
	{
		boolean matchFound = false;
		for (JoinPair joinPair : joinPairs)
		{
			final ForeignKey connectingFk = joinPair.getConnectingForeignKey();
			if (connectingFk.equals(fk))
			{
				return true;
			}
		}
		
		return matchFound;
	}
	
}
