package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.element.naming.INamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * INamed items in the order they were added, also found by name.
 */
public class NamedList implements Iterable<INamed> {
	private final List<INamed> items_;

	public NamedList() {
		items_ = new ArrayList<>();
	}

	/**
	 * A new list of the same items.
	 */
	public NamedList(NamedList other) {
		// Only the list is copied; both lists share the same INamed objects.
		items_ = new ArrayList<>(other.items_);
	}

	public void add(INamed item) {
		// Names are not checked, so a second item of the same name is kept but get(name) finds the
		// first.
		items_.add(item);
	}

	/**
	 * The first item of the name, or null.
	 */
	public INamed get(String name) {
		for (INamed item : items_) {
			// A null name argument never matches; an item whose name is null throws
			// NullPointerException here.
			if (item.getName().equals(name)) {
				return item;
			}
		}
		return null;
	}

	public INamed get(int index) {
		// Throws IndexOutOfBoundsException outside 0 to size() - 1.
		return items_.get(index);
	}

	public int size() {
		return items_.size();
	}

	/**
	 * The names, in order.
	 */
	public List<String> getNames() {
		List<String> names = new ArrayList<>();
		for (INamed item : items_) {
			names.add(item.getName());
		}
		return names;
	}

	@Override
	public Iterator<INamed> iterator() {
		// Adding to this list while iterating throws ConcurrentModificationException.
		return items_.iterator();
	}
}
