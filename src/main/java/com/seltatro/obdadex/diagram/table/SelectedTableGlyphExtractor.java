/*
 * Collects the TableGlyph objects from the diagram's current selection in selection order,
 * skipping other selected glyphs. The result is a new list, empty when no table is selected.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

public final class SelectedTableGlyphExtractor {


	public List<TableGlyph> getSelectedGlyphs(Diagram diagram) {
		List<TableGlyph> glyphs = new ArrayList<TableGlyph>();
		for (Object selectable : diagram.getSelectionMgr().getSelecteds(false)) {
			if (selectable instanceof TableGlyph) {
				glyphs.add((TableGlyph)selectable);
			}
		}
		return glyphs;
	}
	
	
	
}
