/*
 * Maps an angle in degrees to two box edges: QuadrantCalc resolves the quadrant, and each quadrant
 * has one fixed edge pair.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle;

import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.calc.Quadrant;
import com.seltatro.obdadex.sketch.linkStrategies.calc.QuadrantCalc;
import com.seltatro.obdadex.util.LogUtil;

public final class RightAngleEdgeCalc {

	public static Edge[] getEdges(double deg) {

		Quadrant quadrant = QuadrantCalc.getQuadrant(deg);

		// The first edge matches the quadrant's north or south half, and the second is opposite
		// its east or west half, so NORTHEAST gives NORTH and WEST.
		switch (quadrant) {
			case NORTHEAST:
				return new Edge[] { Edge.NORTH, Edge.WEST };
			case NORTHWEST:
				return new Edge[] { Edge.NORTH, Edge.EAST };
			case SOUTHWEST:
				return new Edge[] { Edge.SOUTH, Edge.EAST };
			case SOUTHEAST:
				return new Edge[] { Edge.SOUTH, Edge.WEST };
			// Unmatched quadrants are logged and yield an empty array, so callers must handle a
			// zero-length result.
			default:
				LogUtil.logErr("RightAngleEdgeCalc: No edge match for quadrant: " + quadrant);
				return new Edge[0];
		}
	}

}
