/*
 * Reports whether the diagram's current selection holds at least one TableGlyph, stopping at the
 * first one found. An empty selection gives false.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.glyph.SelectionManager;

import java.util.List;

public final class TableGlyphSelectedChecker {

	
	
	public boolean hasTableGlyphsSelected(Diagram diagram) {
		
		SelectionManager selectionMgr = diagram.getSelectionMgr();
		List<Glyph> selectedGlyphs = selectionMgr.getSelecteds(false);
		for (Glyph glyph : selectedGlyphs) {
			if (glyph instanceof TableGlyph) {
				return true;
			}
		}
		
		return false;
	}
	
	
	
	
}
