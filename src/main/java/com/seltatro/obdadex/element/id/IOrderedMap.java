package com.seltatro.obdadex.element.id;

import java.util.List;
import java.util.Set;

/**
 * Name-keyed map that keeps its items in order.
 */
public interface IOrderedMap {
	public void add(ISortable sortable);

	public void addAtStart(ISortable sortable);

	// Update the contents of the item in the position named:
	public void updateItem(ISortable oldItem, ISortable newItem);

	public void remove(String name);

	public ISortable get(String name);

	public int size();

	public List values();

	public Set keySet();
}
