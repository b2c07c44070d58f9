/*
 * Turns a click action's drawing rectangle into the rectangle used for mouse hits: it is first
 * moved by the glyph origin and then zoomed by the zoom level.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.ui.zoom.Zoomer;

public final class ClickActionMouseCalc {
	public ClickActionMouseCalc(Point glyphOrigin, Zoom zoom) {
		setGlyphOrigin(glyphOrigin);
		setZoom(zoom);
	}
	
	private void setGlyphOrigin(Point glyphOrigin) {
		this.glyphOrigin = glyphOrigin;
	}
	
	public Rectangle getMouseRect(Rectangle drawRect) {
		Rectangle absRect = GeometryHelper.move(
				drawRect, glyphOrigin);
		Rectangle zmRect = Zoomer.zoom(absRect, getZoomLevel());
		
		return zmRect;
	}
	
	private void setZoom(Zoom zoom) {
		this.zoom = zoom;
	}
	
	private double getZoomLevel() {
		// Read on each call, so a change to the held Zoom's level shows in later results.
		return zoom.getLevel();
	}
	
	private Zoom zoom;		
	private Point glyphOrigin;
}
