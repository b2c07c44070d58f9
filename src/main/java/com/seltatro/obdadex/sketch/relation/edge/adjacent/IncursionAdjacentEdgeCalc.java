/*
 * Picks a replacement edge at right angles to the old edge, turned toward the other rectangle by
 * comparing the two rectangles' centres. getAdjacentEdge stores both rectangles in fields before
 * the helper methods read them, so each call overwrites the previous call's state.
 */
package com.seltatro.obdadex.sketch.relation.edge.adjacent;

import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;
import com.seltatro.obdadex.util.LogUtil;

public final class IncursionAdjacentEdgeCalc {

	private LinkRect otherRect;
	private LinkRect incurredRect;

	public Edge getAdjacentEdge(Edge oldEdge, LinkRect incurredRect, LinkRect otherRect) {
		this.otherRect = otherRect;
		this.incurredRect = incurredRect;
		switch (oldEdge) {
			case NORTH:
				return this.getNewEastOrWestEdge();

			case SOUTH:
				return this.getNewEastOrWestEdge();

			case WEST:
				return this.getNewNorthOrSouthEdge();

			case EAST:
				return this.getNewNorthOrSouthEdge();

			default:
				// Logs an error and returns null for any edge other than the four listed ones.
				LogUtil.logErr(getClass().getSimpleName() + ", getAdjacentEdge switch fell through.");
				return null;
		}
	}

	private Edge getNewNorthOrSouthEdge() {
		double otherY = otherRect.getCenterY();
		double incurredY = incurredRect.getCenterY();
		// A centre y of 10 for the other box against 50 for the incurred box gives NORTH, and
		// equal centres give SOUTH.
		if (otherY < incurredY) {
			return Edge.NORTH;
		}
		return Edge.SOUTH;
	}

	private Edge getNewEastOrWestEdge() {
		double otherX = otherRect.getCenterX();
		double incurredX = incurredRect.getCenterX();
		// A smaller centre x for the other box gives WEST, and equal centres give EAST.
		if (otherX < incurredX) {
			return Edge.WEST;
		}
		return Edge.EAST;
	}
}
