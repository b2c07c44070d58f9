package com.seltatro.obdadex.fx.db.query.bldr.from;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.bldr.pair.JoinPairBldr;
import com.seltatro.obdadex.fx.db.query.objects.from.JoinPair;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

public final class FromClauseBldr
{
	/**
	 * Each query table appears once. The first table opens the FROM line, and every table that a
	 * key joins to the tables already placed follows as an INNER JOIN. A table with no key to
	 * them follows as a CROSS JOIN. No tables give an empty string.
	 */
	public String buildFromClause(final DbQuery query)
	{
		final List<JoinPair> pairs = new JoinPairBldr().getJoinPairs(query);
		final List<QueryTable> placed = new ArrayList<>();
		final StringBuilder sb = new StringBuilder();

		for (QueryTable queryTable : query.getQueryTables())
		{
			if (placed.contains(queryTable))
				continue;
			if (placed.isEmpty())
				sb.append(getFromLine(queryTable.getTableFromStr()));
			else
				sb.append("\tCROSS JOIN ").append(queryTable.getTableFromStr()).append("\n");
			placed.add(queryTable);
			sb.append(buildMultiTable(pairs, placed));
		}
		return sb.toString();
	}
	
	/**
	 * Takes out each pair that has a table already placed and joins its other table. A pair whose
	 * tables are both placed adds its conditions to the last ON; a key of a table to itself is
	 * skipped.
	 */
	private String buildMultiTable(final List<JoinPair> pairs, final List<QueryTable> placed)
	{
		final StringBuilder sb = new StringBuilder();

		for (int i = 0; i < pairs.size(); i++)
		{
			final JoinPair pair = pairs.get(i);
			final QueryTable rightQueryTable = pair.getRightQueryTable();
			final QueryTable leftQueryTable = pair.getLeftQueryTable();
			final boolean isLeftPlaced = placed.contains(leftQueryTable);
			final boolean isRightPlaced = placed.contains(rightQueryTable);
			if (!isLeftPlaced && !isRightPlaced)
				continue;
			pairs.remove(i);
			// A newly placed table may join a pair passed over, so start again.
			i = -1;
			if (leftQueryTable == rightQueryTable)
				continue;
			if (isLeftPlaced && isRightPlaced)
				sb.append(getOnStr(pair).replaceFirst("^ ON ", "\t\tAND "));
			else
			{
				final QueryTable newQueryTable = isLeftPlaced ? rightQueryTable : leftQueryTable;
				placed.add(newQueryTable);
				sb.append(getJoinLine(pair, newQueryTable.getTableFromStr()));
			}
		}

		return sb.toString();
	}
	
	/**
	 * The parameter receives whichever table string opens the clause.
	 */
	private String getFromLine(final String leftTableStr)
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("FROM ").append(leftTableStr).append("\n");
		return sb.toString();
	}
	
	private String getJoinLine(final JoinPair joinPair, final String leftTableStr)
	{
		final StringBuilder sb = new StringBuilder("\tINNER JOIN ");
		sb.append(leftTableStr);
		sb.append(getOnStr(joinPair));
		return sb.toString();
	}

	private String getOnStr(final JoinPair joinPair)
	{
		final JoinOnPhraseBldr phraseBldr = new JoinOnPhraseBldr();
		return phraseBldr.getJoinOnPhrase(joinPair);
	}
	
}
