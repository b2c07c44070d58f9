package com.seltatro.obdadex.element.implementation;

import com.seltatro.obdadex.element.id.IOrderedMap;
import com.seltatro.obdadex.element.id.ISortable;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Items kept in order and found by name. add places an item after every item whose sort order is
 * not greater, so items of equal order (such as script steps) stay in the order they were added.
 * Items of the same name are all kept; get and remove take the first of them.
 */
public class BasicOrderedMap implements IOrderedMap {
	private final List<ISortable> items_ = new ArrayList<>();

	@Override
	public void add(ISortable sortable) {
		// Scanning back from the end: with orders 1, 2, 2, 3, a new item of order 2 goes in at
		// index 3, after the last 2.
		int pos = items_.size();
		// Strict > keeps items of equal order in the order they were added; >= would place the new
		// item before them.
		while (pos > 0 && items_.get(pos - 1).getSortOrder() > sortable.getSortOrder()) {
			pos--;
		}
		items_.add(pos, sortable);
	}

	@Override
	public void addAtStart(ISortable sortable) {
		// Sort order is ignored here, so items placed this way may sit ahead of items of lower
		// order.
		items_.add(0, sortable);
	}

	/**
	 * The new item takes the place of the item named as the old one; nothing happens when there
	 * is none.
	 */
	@Override
	public void updateItem(ISortable oldItem, ISortable newItem) {
		// The old item is matched by name, not identity, and only the first item of that name is
		// replaced.
		int pos = indexOf(oldItem.getName());
		if (pos >= 0) {
			// The new item takes the old position whatever its own sort order.
			items_.set(pos, newItem);
		}
	}

	@Override
	public void remove(String name) {
		int pos = indexOf(name);
		if (pos >= 0) {
			items_.remove(pos);
		}
	}

	/**
	 * Null when no item has the name.
	 */
	@Override
	public ISortable get(String name) {
		int pos = indexOf(name);
		return pos >= 0 ? items_.get(pos) : null;
	}

	@Override
	public int size() {
		return items_.size();
	}

	/**
	 * A copy in order, so the map may be changed while the list is walked.
	 */
	@Override
	public List values() {
		return new ArrayList<>(items_);
	}

	/**
	 * The names, in order.
	 */
	@Override
	public Set keySet() {
		// A LinkedHashSet keeps the order and drops repeated names, so the set may be smaller than
		// size().
		Set<String> names = new LinkedHashSet<>();
		for (ISortable item : items_) {
			names.add(item.getName());
		}
		return names;
	}

	private int indexOf(String name) {
		for (int i = 0; i < items_.size(); i++) {
			if (items_.get(i).getName().equals(name)) {
				return i;
			}
		}
		return -1;
	}
}
