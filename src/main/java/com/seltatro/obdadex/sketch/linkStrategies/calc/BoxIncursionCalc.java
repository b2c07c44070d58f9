/*
 * Tests whether an axis-aligned line, known by one point on it, runs strictly through a box's
 * interior; isBoxIncurred stores the box and point in fields that the private checks then read.
 */
package com.seltatro.obdadex.sketch.linkStrategies.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * Safely handle corner cases. Assume boxIncursion is false until properly determined.
 */
public final class BoxIncursionCalc {
	private Rectangle box;
	private Point anyPointOnLine;

	public boolean isBoxIncurred(Rectangle box, Point anyPointOnLine, boolean isHorizontal, boolean isVertical) {
		this.box = box;
		this.anyPointOnLine = anyPointOnLine;
		// Horizontal is tested first, against Y only, so it wins if both flags are set; if neither
		// flag is set the result is false.
		if (isHorizontal) {
			return checkYIncursion();
		} else if (isVertical) {
			return checkXIncursion();
		} else {
			return false;
		}
	}

	private boolean checkWithinRange(double coord, double min, double max) {
		final boolean isGreaterThanMin = coord > min;
		final boolean isLessThanMax = coord < max;
		// Both bounds are exclusive: with min 10 and max 50, 10 gives false and 30 gives true.
		if (isGreaterThanMin && isLessThanMax) {
			// Strictly within box
			return true;
		}
		return false;
	}

	private boolean checkXIncursion() {
		return checkWithinRange(
						anyPointOnLine.getX(),
						box.getMinX(),
						box.getMaxX());
	}

	private boolean checkYIncursion() {
		return checkWithinRange(
						anyPointOnLine.getY(),
						box.getMinY(),
						box.getMaxY()); 
	}
}
