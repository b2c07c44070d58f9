/*
 * Four compass quadrants that QuadrantCalc assigns to angles in degrees.
 */
package com.seltatro.obdadex.sketch.linkStrategies.calc;

public enum Quadrant {
	SOUTHWEST,
	SOUTHEAST,
	NORTHEAST,
	NORTHWEST;
}
