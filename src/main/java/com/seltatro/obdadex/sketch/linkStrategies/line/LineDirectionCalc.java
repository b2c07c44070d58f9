/*
 * Reports direction from the first endpoint to the second: increasing X is eastbound, increasing Y
 * southbound, and equal ends give false.
 */
package com.seltatro.obdadex.sketch.linkStrategies.line;

import com.seltatro.obdadex.element.geo.Line;

public final class LineDirectionCalc {

	public static boolean isEastBound(Line horzLine) {
		return horzLine.getX1() < horzLine.getX2();
	}

	public static boolean isSouthBound(Line vertLine) {
		return vertLine.getY1() < vertLine.getY2();
	}
}
