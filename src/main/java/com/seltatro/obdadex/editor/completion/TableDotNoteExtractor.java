/*
 * Works out which table a lowercased dotted phrase points at, based on its segment count and any
 * trailing dot. "t." searches all schemas, "s.t." looks in the given schema, "t.c" falls back to a
 * database-wide search of the first segment, and "s.t.c" looks in the given schema. An empty
 * Optional means nothing matched.
 */
package com.seltatro.obdadex.editor.completion;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;

import java.util.Optional;

public class TableDotNoteExtractor {
	private final Database db;

	public TableDotNoteExtractor(Database db) {
		this.db = db;
	}

	public Optional<Table> extractTable(Schema schema, String phrase) {
		Table table = null;

		String phraseLc = phrase.toLowerCase();
		String[] parts = phraseLc.split(EntityCompletionItemBldr.DOT_SPLIT_STR);
		// Needed because split drops trailing empty strings, so "orders." and "orders" both yield
		// one part.
		boolean endsInDot = !phraseLc.isEmpty() && phraseLc.charAt(phraseLc.length() - 1) == '.';

		if (endsInDot && parts.length == 1) {
			table = findTableInDb(parts[0]);
		}

		if (table == null && parts.length == 2) {
			String tableName = parts[1];  // schema.TABLE_NAME
			if (endsInDot) {
				if (schema != null && schema.contains(Table.getClassName(), tableName)) {
					table = schema.getTable(tableName);
				}
			}

			if (table == null) {
				tableName = parts[0]; // TABLE_NAME.col-start
				table = findTableInDb(tableName);
			}
		}

		// Three parts, e.g. "sales.orders.am"; only the given schema is searched, with no
		// trailing-dot check.
		if (table == null && parts.length == 3) {
			String completeTableName = parts[1];  // schema.TABLE_NAME.col-start
			if (schema != null && schema.contains(Table.getClassName(), completeTableName)) {
				table = schema.getTable(completeTableName);
			}
		}

		return Optional.ofNullable(table);
	}

	/**
	 * The first schema in getSchemas order that holds the name wins.
	 */
	private Table findTableInDb(String tableName) {
		for (Schema sch : db.getSchemas()) {
			if (sch.containsTable(tableName)) {
				return sch.getTable(tableName);
			}
		}
		return null;
	}
}
