package com.seltatro.obdadex.sketch.j2d.draw;

import com.obdadex.sketch.highlight.colorscheme.RectangleHighlightScheme;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.ui.zoom.Zoomer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Builds the highlight of a rounded rectangle: outlines just outside it, one screen pixel apart,
 * in the colours of the RectangleHighlightScheme from the inside out. The outlines are made in
 * screen coordinates, so the gap stays the same at every zoom.
 */
public final class RoundRectHighLighter {

	/**
	 * One outline per scheme colour.
	 */
	public List<IDrawable> getHilightShapes(RoundedRectangle rect, Zoom zoom) {
		return getOutlines(rect, zoom, RectangleHighlightScheme.getInstance().getColors());
	}

	/**
	 * Only the innermost outline, in the first scheme colour.
	 */
	public Collection<IDrawable> getHilightShapesLite(RoundedRectangle rect, Zoom zoom) {
		// subList(0, 1) throws IndexOutOfBoundsException when the scheme has no colours.
		return getOutlines(rect, zoom, RectangleHighlightScheme.getInstance().getColors().subList(0, 1));
	}

	private List<IDrawable> getOutlines(RoundedRectangle rect, Zoom zoom, List<Color> colors) {
		Rectangle zmRect = Zoomer.zoom(rect, zoom.getLevel());
		// The zoomed Rectangle carries no radius, so it is scaled here. For example, radius 8 at
		// level 1.5 gives 12.
		int zmRadius = (int) Math.round(rect.getRadius() * zoom.getLevel());
		List<IDrawable> outlines = new ArrayList<>();
		// The first outline sits one pixel outside the box, and each next colour grows by one
		// more, radius included. For example, (10, 10, 100, 50) gives (9, 9, 102, 52), then (8, 8,
		// 104, 54).
		int grow = 1;
		for (Color color : colors) {
			RoundedRectangle outline = new RoundedRectangle(zmRect.getX() - grow, zmRect.getY() - grow,
					zmRect.getWidth() + 2 * grow, zmRect.getHeight() + 2 * grow, zmRadius + grow);
			EnhancedShape eShape = new EnhancedShape(outline, color);
			// The outline is already in screen coordinates. Zooming it again would scale the
			// one-pixel gaps.
			eShape.setIgnoreZoom(true);
			outlines.add(eShape);
			grow++;
		}
		return outlines;
	}
}
