package com.seltatro.obdadex.fx.db.query.objects.select;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds a query's select list in the order the items were added. Items are matched by equals.
 */
public final class SelectLineObjsMgr
{
	private final List<ISelectLineObj> selectLineObjs_ = new ArrayList<>();

	public void add(final ISelectLineObj selectLineObj)
	{
		// Duplicates are not checked, so an item added twice is listed twice.
		selectLineObjs_.add(selectLineObj);
	}

	public void remove(final ISelectLineObj selectLineObj)
	{
		// Only the first equal item is removed. An item that is not in the list is ignored.
		selectLineObjs_.remove(selectLineObj);
	}

	/**
	 * Returns a copy, so callers cannot change the list.
	 */
	public List<ISelectLineObj> getSelectLineObjs()
	{
		return new ArrayList<>(selectLineObjs_);
	}
}
