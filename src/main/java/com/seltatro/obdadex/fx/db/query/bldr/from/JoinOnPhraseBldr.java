package com.seltatro.obdadex.fx.db.query.bldr.from;

import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.fx.db.query.objects.from.JoinPair;

public final class JoinOnPhraseBldr
{
	private JoinPair joinPair;
	private String leftTblRefStr, rightTblRefStr;
	
	public String getJoinOnPhrase(final JoinPair joinPair)
	{
		this.joinPair = joinPair;
		return getJoinColumnText();
	}

	/**
	 * One condition per foreign key column pair. From the second on, each is prefixed with a
	 * tab-indented AND, and each ends with a newline. The left (parent) table takes the parent
	 * column name and the right (child) table the child column name.
	 */
	private String getJoinColumnText()
	{
		final StringBuilder sb = new StringBuilder(" ON ");
		final ForeignKey fk = joinPair.getConnectingForeignKey();

		leftTblRefStr = joinPair.getLeftQueryTable().getTableReferenceStr();
		rightTblRefStr = joinPair.getRightQueryTable().getTableReferenceStr();

		int pairCount = 0;
		for (StringPair strPair : fk.getColumnPairs())
		{
			pairCount++;
			if (pairCount > 1)
				sb.append("\t\t").append("AND ");

			final String parColNm = strPair.getStrA();
			final String chdColNm = strPair.getStrB();
			sb.append(leftTblRefStr).append(".").append(parColNm);
			sb.append(" = ");
			sb.append(rightTblRefStr).append(".").append(chdColNm)
				.append("\n");
		}
		return sb.toString();
	}

}
