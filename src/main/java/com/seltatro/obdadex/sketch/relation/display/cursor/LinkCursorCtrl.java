package com.seltatro.obdadex.sketch.relation.display.cursor;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;

import javafx.scene.Cursor;

/**
 * Every method here is empty or returns null, so no cursor is ever set on a component.
 */
public final class LinkCursorCtrl {

	public static void setCursor(Object comp, ForeignKeyGlyph fkGlyph) {
	}

	/**
	 * Get the cursor for links.
	 *
	 * @return always null.
	 */
	private static Cursor getCursor() {
		return null;
	}
}
