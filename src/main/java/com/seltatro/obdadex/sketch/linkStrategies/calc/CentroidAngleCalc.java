package com.seltatro.obdadex.sketch.linkStrategies.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;

public final class CentroidAngleCalc {
	/**
	 * CentroidAngleA is the angle between centers of boxes A and B.
	 * CentroidAngleB is the angle between centers of boxes B and A.
	 * @param boxA
	 * @param boxB
	 */
	public static double[] calcCentroidAngles(Rectangle boxA, Rectangle boxB) {
		Point ptA = new Point(boxA.getCenterX(), boxA.getCenterY());
		Point ptB = new Point(boxB.getCenterX(), boxB.getCenterY());

		// Screen Y grows downward, so the Y difference is negated before the atan2 call.
		double width = ptB.getX() - ptA.getX();
		//	Get NE and SE quadrants to be positive, and NW and SW negative.
		//	Java expects positive in SW and NW quadrants, negative in NE and SE.
		//	So flip sign for product, top and bottom.
		double height = -ptB.getY() - -ptA.getY();		
		// Example: centers (0,0) and (10,-10) give width 10 and height 10, so the angle is 45
		// degrees, up and to the right on screen.
		double radiansA = Math.atan2(height, width);
		double centroidAngleA = Math.toDegrees(radiansA);
		// The angle from B back to A is the reverse direction. Its value lies in the range -180 to
		// 360 and is not reduced here.
		double centroidAngleB = centroidAngleA + 180d;
		
		return new double[]{centroidAngleA, centroidAngleB};
	}
}
