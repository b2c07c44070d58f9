package com.seltatro.obdadex.element.implementation;

import com.seltatro.obdadex.element.id.list.NamedComparator;

import java.util.List;

/**
 * Helpers for the items of a collector.
 */
public class BasicCollector {

	/**
	 * Sorts the INamed items in place by name, with case.
	 */
	@SuppressWarnings("unchecked")
	public static void sortByNames(List items) {
		// Sorting sets elements in place, so an unmodifiable list throws
		// UnsupportedOperationException.
		items.sort(new NamedComparator());
	}
}
