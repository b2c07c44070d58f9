/*
 * Computes a click action's origin from a text cursor or from a glyph image origin, using fixed
 * pads.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.element.geo.Point;

public final class ClickActionPosCalc {
	public Point getClickActionOriginFromCursor(Point cursor, int lineHeight) {
		double x = cursor.getX() + X_PAD;
		// Example: a cursor at (10, 30) with line height 12 gives (11, 19).
		double y = (cursor.getY()) - (lineHeight) + Y_PAD;
		
		return new Point(x, y);
	}
	
	public Point getClickActionOriginFromGlyphImg(Point glyphImgOrigin) {
		// Example: an image origin at (20, 20) gives (19, 18).
		double x = glyphImgOrigin.getX() - X_PAD;
		double y = glyphImgOrigin.getY() - IMG_PADDING;
		
		return new Point(x, y);
	}
	
	public static final int X_PAD = 1, Y_PAD = 1, IMG_PADDING = 2; 
}
