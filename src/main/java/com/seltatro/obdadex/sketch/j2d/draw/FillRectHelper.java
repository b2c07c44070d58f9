package com.seltatro.obdadex.sketch.j2d.draw;

import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;

/**
 * Builds the filled, unstroked copies of a rounded rectangle that make up a spot shadow. Each
 * copy is moved right and down by its offset.
 */
public final class FillRectHelper {
	private FillRectHelper() {
	}

	/**
	 * For example, (10, 10, 100, 50) with offset 2 gives a filled (12, 12, 100, 50).
	 */
	public static EnhancedShape createFillRectShape(RoundedRectangle rect, int offset, Color color) {
		// The offset copy is a new rectangle, so the shadow does not follow later changes to rect
		// until updateFillRectShape runs.
		EnhancedShape eShape = new EnhancedShape(getOffsetRect(rect, offset), color);
		eShape.setIsFilled(true);
		eShape.setIsStroked(false);
		eShape.setFillColor(color);
		return eShape;
	}

	/**
	 * Moves an existing shadow shape to the offset copy of the rect and sets its fill colour.
	 */
	public static void updateFillRectShape(EnhancedShape eShape, RoundedRectangle rect, int offset, Color color) {
		eShape.setShape(getOffsetRect(rect, offset));
		eShape.setFillColor(color);
	}

	/**
	 * Only the origin moves. Width, height and radius are kept, and a negative offset moves the
	 * copy up and left.
	 */
	private static RoundedRectangle getOffsetRect(RoundedRectangle rect, int offset) {
		return new RoundedRectangle(rect.getX() + offset, rect.getY() + offset, rect.getWidth(), rect.getHeight(), rect.getRadius());
	}
}
