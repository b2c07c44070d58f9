/*
 * Maps a degree angle to a quadrant by half-open 90-degree bands: [0,90) NE, [90,180) NW,
 * [180,270) SW, [270,360) SE.
 */
package com.seltatro.obdadex.sketch.linkStrategies.calc;

import com.seltatro.obdadex.util.LogUtil;

public final class QuadrantCalc {
	/*
	 * Java quadrants are inverted on Y axis
	 * 
	 * 			90 positive
	 * 		180 positive		0 positive
	 * 			270 negative
	 */
	public static Quadrant getQuadrant(double deg) {
		if (deg >= 0 && deg < 90) {
			return Quadrant.NORTHEAST;
		}
		
		if (deg >= 90 && deg < 180) {
			return Quadrant.NORTHWEST;
		}
		
		if (deg >= 180 && deg < 270) {
			return Quadrant.SOUTHWEST;
		}
		
		if (deg >= 270 && deg < 360) {
			return Quadrant.SOUTHEAST;
		}
		
		// Negative angles, 360 or more, and NaN land here; they are logged and default to
		// NORTHEAST.
		LogUtil.logErr("QuadrantCalc: quadrant not found. Deg: " + deg);
		// Default
		return Quadrant.NORTHEAST;
	}
}
