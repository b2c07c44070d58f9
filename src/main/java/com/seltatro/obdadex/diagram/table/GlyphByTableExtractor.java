/*
 * Scans the glyph list in order and returns the first ITableGlyph whose table equals the given
 * one. It returns null when none matches or the list is empty.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.sketch.core.Glyph;

import java.util.List;

public final class GlyphByTableExtractor {

	public ITableGlyph getGlyphByTable(List<Glyph> glyphs, Table table) {
		for (Glyph glyph : glyphs) {
			if (glyph instanceof ITableGlyph) {
				ITableGlyph tableGlyph = (ITableGlyph) glyph;
				if (tableGlyph.getTable().equals(table)) {
					return tableGlyph;
				}
			}
		}
		return null;
	}
	
}
