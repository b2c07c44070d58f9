package com.seltatro.obdadex.element.id;

/**
	The Settable interface is a generic interface used to set and get a reference to an Identifiable.
*/


public interface Settable {

	/**
	 * Stores a reference to the given Identifiable.
	 */
	public void set(Identifiable idf);

	/**
	 * className selects which item to get, where an implementation uses it.
	 */
	public Identifiable get(String className);
}
