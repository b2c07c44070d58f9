package com.obdadex.sketch.clickaction;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * A click action on an icon; the icon's bounds, in diagram coordinates, are its hit area.
 */
public abstract class IconClickAction implements ClickAction {
	private final Rectangle bounds;

	public IconClickAction(Rectangle bounds) {
		// The rectangle is held as given, not copied. It must be in the same unzoomed coordinates
		// as the points tested.
		this.bounds = bounds;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	@Override
	public boolean contains(Point point) {
		return bounds.contains(point);
	}

	@Override
	public String toString() {
		return "bounds=" + bounds;
	}
}
