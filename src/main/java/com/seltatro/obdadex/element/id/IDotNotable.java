package com.seltatro.obdadex.element.id;

/**
 * Something which has a 'dot note' representation, like a column table, e.g.
 * this is Table.Column
 */
public interface IDotNotable {
	/**
	 * Gives the owner-qualified name, e.g. Table.Column.
	 */
	public String getDotNote();
}
