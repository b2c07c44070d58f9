package com.obdadex.db;

/**
 * The kinds of thing a code completion can offer.
 */
public enum EntityType {
	DATABASE,
	SCHEMA,
	TABLE,
	PROCEDURE,
	VIEW,
	SEQUENCE,
	COLUMN,
	INDEX,
	TRIGGER,
	FOREIGN_KEY,
	/**
	 * The one kind here that comes from the SQL language rather than from a database object.
	 */
	KEYWORD
}
