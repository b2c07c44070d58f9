/*
 * Builds one JOIN line for a join pair: the right table's dot note, then "AS alias" if one is set,
 * then the ON phrase from JoinOnPhraseBldr. The pair is kept in a field for the helpers, so an
 * instance should not build two lines at once.
 */
package com.seltatro.obdadex.fx.db.query.bldr.from;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.from.JoinPair;

public final class JoinLineBldr
{
	private JoinPair joinPair;
	
	public String getJoinLineStr(final JoinPair joinPair)
	{
		this.joinPair = joinPair;
		return getJoinText();
	}
	
	private String getJoinText()
	{
		final QueryTable rightQueryTable = joinPair.getRightQueryTable();
		final StringBuilder sb = new StringBuilder("\tJOIN ");
		final String tblDotNote = rightQueryTable.getTable().getDotNote();
		sb.append(tblDotNote).append(" ");
		if (rightQueryTable.isAliasSet())
			sb.append("AS ").append(rightQueryTable.getAlias());
		
		sb.append(getOnPhrase());
		
		return sb.toString();
	}
	
	private String getOnPhrase()
	{
		final JoinOnPhraseBldr phraseBldr = new JoinOnPhraseBldr();
		return phraseBldr.getJoinOnPhrase(joinPair);
	}
	
}
