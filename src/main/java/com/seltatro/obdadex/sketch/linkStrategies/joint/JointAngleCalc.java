/*
 * Gives each edge's outward direction in degrees, counterclockwise from east: EAST 0, NORTH 90,
 * WEST 180, SOUTH 270; other values give 0.
 */
package com.seltatro.obdadex.sketch.linkStrategies.joint;

import com.seltatro.obdadex.sketch.core.Edge;

public final class JointAngleCalc {

	public static int getJointAngle(Edge edge) {
		int angle = 0;
	
		switch(edge) {
			case	NORTH:
				angle = 90;
				break;
			case	SOUTH:
				angle = 270;
				break;
			case	WEST:
				angle = 180;
				break;
			case	EAST:
				angle = 0;
				break;
			default:
				break;
		}
		return angle;
	}
}
