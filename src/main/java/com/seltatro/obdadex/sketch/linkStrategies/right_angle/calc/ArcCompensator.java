/*
 * Shifts an intersection point inward from a box edge by a fixed amount and returns a new Point.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Edge;

public final class ArcCompensator {
    public Point getArcCompensatedPoint(Edge edge, Point intersect) {

        int arcCompensation = getArcCompensationAmount();

        double x = intersect.getX();
        double y = intersect.getY();

        // Each edge moves one axis toward the box interior. For NORTH, (10,5) becomes (10,7); for
        // EAST, it becomes (8,5).
        switch(edge) {
            case NORTH:
                return createPoint(x, y + arcCompensation);
            case SOUTH:
                return createPoint(x, y - arcCompensation);
            case WEST:
                return createPoint(x + arcCompensation, y);
            case EAST:
                return createPoint(x - arcCompensation, y);
        }

        // This is reached only for an edge outside the four cases, and the result is null.
        return null;
    }

    public static int getArcCompensationAmount() {
        return 2;
    }

    private Point createPoint(double x, double y) {
        return new Point(x, y);
    }
}
