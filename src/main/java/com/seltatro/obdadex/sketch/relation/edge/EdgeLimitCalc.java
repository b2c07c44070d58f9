/*
 * Classifies a coordinate against one axis of a box: inside its span, past one end where the link
 * could move to an adjacent edge, or past it with nowhere to go. testXLimit and testYLimit reset
 * the limit flags and pass one axis's bounds to doCalcs. coordWithinEdge and doCalcs set the flags
 * that getExceededResult then reads, so these steps must run in that order within one doCalcs
 * call.
 */
package com.seltatro.obdadex.sketch.relation.edge;

import com.seltatro.obdadex.element.geo.Rectangle;

public final class EdgeLimitCalc {
	private boolean withinTopLimit;
	private boolean withinBottomLimit;
	private boolean canTransitionLower;
	private boolean canTransitionHigher;

	public EdgeLimitResult testXLimit(Rectangle box, double absX, Rectangle otherBox) {
		init();
		return doCalcs(absX, box.getMinX(), box.getMaxX(), otherBox.getMinX(), otherBox.getMaxX());
	}

	public EdgeLimitResult testYLimit(Rectangle box, double absY, Rectangle otherBox) {
		init();
		return doCalcs(absY, box.getMinY(), box.getMaxY(), otherBox.getMinY(), otherBox.getMaxY());
	}

	public EdgeLimitResult doCalcs(double coord, double minCoord, double maxCoord, double otherMin,
		double otherMax) {
		boolean withinEdge = coordWithinEdge(coord, minCoord, maxCoord);
		if (withinEdge) {
			return EdgeLimitResult.WITHIN_EDGE_LIMITS;
		}
		// Moving lower is possible only when this box starts after the other box, e.g. min 10 and
		// otherMin 0 gives true.
		canTransitionLower = minCoord > otherMin;
		canTransitionHigher = maxCoord < otherMax;
		return getExceededResult();
	}

	private void init() {
		withinTopLimit = false;
		withinBottomLimit = false;
	}

	private boolean coordWithinEdge(double coord, double minCoord, double maxCoord) {
		withinBottomLimit = coord >= minCoord;
		withinTopLimit = coord <= maxCoord;
		return withinBottomLimit && withinTopLimit;
	}

	private EdgeLimitResult getExceededResult() {
		// The lower end is tested first. With coord 5 and box 10..20, other 0..30 gives
		// NEEDS_EDGE_SWITCH_LOWER, while other 12..30 falls through to EXCEEDS_BOUNDRY.
		if(!withinBottomLimit) {
			if(canTransitionLower) {
				return EdgeLimitResult.NEEDS_EDGE_SWITCH_LOWER;
			}
		}
		if(!withinTopLimit) {
			if(canTransitionHigher) {
				return EdgeLimitResult.NEEDS_EDGE_SWITCH_HIGHER;
			}
		}
		return EdgeLimitResult.EXCEEDS_BOUNDRY;
	}
}
