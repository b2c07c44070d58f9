package com.seltatro.obdadex.ui.zoom;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.zoom.ZoomOriginStorage;

/**
 * Converts diagram coordinates to zoomed (on screen) coordinates and back. Results are rounded to
 * whole units.
 */
public final class Zoomer {
	private Zoomer() {
	}

	/**
	 * Scales the origin and the size: (10, 20, 100, 50) at 2.0 gives (20, 40, 200, 100).
	 */
	public static Rectangle zoom(Rectangle rect, double zoomLevel) {
		// Every value is multiplied, so the origin moves away from (0, 0) as well as the size
		// growing.
		return new Rectangle(rect.getX() * zoomLevel, rect.getY() * zoomLevel, rect.getWidth() * zoomLevel, rect.getHeight() * zoomLevel);
	}

	/**
	 * Scaled about (0, 0), not about any view center.
	 */
	public static Point zoom(Point pt, double zoomLevel) {
		return new Point(pt.getX() * zoomLevel, pt.getY() * zoomLevel);
	}

	/**
	 * The reverse of zoom: a zoomed (on screen) point back to diagram coordinates.
	 */
	public static Point unZoom(Point pt, double zoomLevel) {
		// A level of 0 divides by zero and gives infinite or NaN coordinates rather than an
		// exception.
		return new Point(pt.getX() / zoomLevel, pt.getY() / zoomLevel);
	}

	/**
	 * Gives the rect, still at the old zoom, that zoom(result, zoomRatio) turns into a view of the
	 * same size as the given one around the same diagram point: the center stays and the size
	 * is divided by the ratio. For example (100, 100, 200, 100) with a ratio of 2.0 gives
	 * (150, 125, 100, 50), which zooms to (300, 250, 200, 100).
	 * The caller has already looked the new zoom up in the storage and found no stored rect, so
	 * neither the storage nor the new zoom changes the result.
	 */
	public static Rectangle zoomCentered(Rectangle rect, double zoomRatio, ZoomOriginStorage zoomOriginStorage, Zoom newZoom) {
		// A ratio above 1 zooms in and shrinks the rect; a ratio below 1 grows it.
		double width = rect.getWidth() / zoomRatio;
		double height = rect.getHeight() / zoomRatio;
		// The center is taken from the old rect, so it stays put while the size changes.
		double centerX = rect.getX() + rect.getWidth() / 2.0;
		double centerY = rect.getY() + rect.getHeight() / 2.0;
		return new Rectangle(centerX - width / 2.0, centerY - height / 2.0, width, height);
	}
}
