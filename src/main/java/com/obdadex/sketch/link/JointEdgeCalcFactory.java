/*
 * Chooses a JointEdgeCalc for a box edge: the four straight sides get a DirectJointEdgeCalc and
 * the four corners a CornerJointEdgeCalc.
 */
package com.obdadex.sketch.link;

import com.obdadex.sketch.link.layout.CornerJointEdgeCalc;
import com.obdadex.sketch.link.layout.DirectJointEdgeCalc;
import com.obdadex.sketch.link.layout.JointEdgeCalc;
import com.seltatro.obdadex.sketch.core.ECoordinate;
import com.seltatro.obdadex.sketch.core.Edge;

public class JointEdgeCalcFactory {

	/**
	 * Get a JointEdgeCalc that corresponds to an Edge.
	 * @param edge Edge to operate on.
	 * @return JointEdgeCalc.
	 */
	public static JointEdgeCalc getJointEdgeCalc(Edge edge) {

		// NORTH and SOUTH are built with ECoordinate.X, EAST and WEST with ECoordinate.Y; a null
		// edge throws NullPointerException at this switch.
		switch (edge) {
			case NORTH:
				return new DirectJointEdgeCalc(ECoordinate.X);
			case EAST:
				return new DirectJointEdgeCalc(ECoordinate.Y);
			case SOUTH:
				return new DirectJointEdgeCalc(ECoordinate.X);
			case WEST:
				return new DirectJointEdgeCalc(ECoordinate.Y);
			case NORTH_EAST:
				return new CornerJointEdgeCalc();
			case SOUTH_EAST:
				return new CornerJointEdgeCalc();
			case SOUTH_WEST:
				return new CornerJointEdgeCalc();
			case NORTH_WEST:
				return new CornerJointEdgeCalc();
		}
		// Reached for any Edge value outside the eight cases, so callers must be ready for null.
		return null;
	}
}
