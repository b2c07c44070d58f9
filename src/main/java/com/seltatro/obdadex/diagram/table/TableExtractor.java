/*
 * Maps table glyphs to their tables in the same order, one entry per glyph, so duplicate and null
 * tables are kept.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Table;

import java.util.ArrayList;
import java.util.List;

public final class TableExtractor {

	
	public List<Table> extractTables(List<TableGlyph> glyphs) {
		List<Table> tables = new ArrayList<Table>();
		for (TableGlyph glyph : glyphs) {
			Table table = glyph.getTable();
			tables.add(table);
		}
		return tables;
	}
	
	
	
}
