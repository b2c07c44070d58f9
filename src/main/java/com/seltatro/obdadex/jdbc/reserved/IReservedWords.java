package com.seltatro.obdadex.jdbc.reserved;

import java.util.Set;

/**
 * The reserved words of one DBMS: names that must be quoted to be used as identifiers.
 */
public interface IReservedWords {

	/**
	 * The words, in upper case.
	 */
	public Set<String> getWords();

	/**
	 * Case is ignored.
	 */
	public default boolean isReserved(String word) {
		// A word held in lower case by getWords never matches.
		return getWords().contains(word.toUpperCase());
	}
}
