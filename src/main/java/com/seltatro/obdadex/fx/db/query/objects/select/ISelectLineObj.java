package com.seltatro.obdadex.fx.db.query.objects.select;

import com.seltatro.obdadex.element.id.Identifiable;

/**
 * An item of a query's select list, such as a column, that gives one line of the SELECT clause.
 */
public interface ISelectLineObj extends Identifiable
{
	/**
	 * The name this item takes in the query result. getSelectLine includes it.
	 */
	String getAlias();

	void setAlias(String alias);

	/**
	 * The text of this item in the SELECT clause, alias included.
	 */
	String getSelectLine();

	String getId();
}
