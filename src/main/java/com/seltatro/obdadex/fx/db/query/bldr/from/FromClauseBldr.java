package com.seltatro.obdadex.fx.db.query.bldr.from;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.bldr.pair.JoinPairBldr;
import com.seltatro.obdadex.fx.db.query.objects.from.JoinPair;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.List;

public final class FromClauseBldr
{
	/**
	 * Any join pair takes precedence over the table count. A single table with no pairs uses its
	 * bare name, not its alias or dot notation. Unjoined multiple tables or no tables give an
	 * empty string.
	 */
	public String buildFromClause(final DbQuery query)
	{
		final List<JoinPair> pairs = new JoinPairBldr().getJoinPairs(query);
		final boolean isMultiTable = pairs.size() > 0;
		final boolean isSingleTable = query.getQueryTables().size() == 1;
		
		if (isMultiTable)
		{
			return buildMultiTable(pairs);
		}
		else if (isSingleTable)
		{
			final QueryTable queryTable = query.getQueryTables().get(0);
			return getFromLine(queryTable.getName());
		}

		return "";
	}
	
	/**
	 * The first pair's child table opens the FROM line. Each pair then adds an INNER JOIN on its
	 * parent table, so later pairs repeat no FROM.
	 */
	private String buildMultiTable(final List<JoinPair> pairs)
	{
		final StringBuilder sb = new StringBuilder();

		for (JoinPair pair : pairs)
		{
			final QueryTable rightQueryTable = pair.getRightQueryTable();
			final QueryTable leftQueryTable = pair.getLeftQueryTable();
			final String rightTableStr = rightQueryTable.getTableFromStr();
			final String leftTableStr = leftQueryTable.getTableFromStr();
			if (sb.length() == 0)
				sb.append(getFromLine(rightTableStr));

			sb.append(getJoinLine(pair, leftTableStr));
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
