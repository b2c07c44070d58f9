/*
 * Computes points on a rectangle's sides for link lines and joints, either by projecting a common
 * point straight onto a side or by stepping an offset along a side from its minimum corner. Only
 * the four straight edges are handled, and any other Edge value yields null. getLineEndPoint and
 * the point-based calcJointOrigin share the same projection, so they always return the same point
 * for the same inputs.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;

public final class BoxPointCalc {

    public static Point getLineEndPoint(Rectangle rect, Edge edge, Point commonPt) {
        return getEndPoint(rect, edge, commonPt);
    }

    public static Point calcJointOrigin(Rectangle rect, Edge edge, Point commonPt) {
        return getEndPoint(rect, edge, commonPt);
    }

    /**
     * The offset runs from minX along north and south sides and from minY along west and east
     * sides; e.g. a rect with minX 10, minY 20 and maxY 60, offset 5 on SOUTH, gives (15, 60). A
     * null offset fails when unboxed.
     */
    public static Point calcJointOrigin(Rectangle rect, Edge edge, Integer offset) {

        switch (edge) {
            case NORTH:
                return createPoint(rect.getMinX() + offset, rect.getMinY());

            case SOUTH:
                return createPoint(rect.getMinX() + offset, rect.getMaxY());

            case WEST:
                return createPoint(rect.getMinX(), rect.getMinY() + offset);

            case EAST:
                return createPoint(rect.getMaxX(), rect.getMinY() + offset);
            default:
                return null;
        }
    }

    /*
     * projects the common point onto the given edge of the rect
     */
    private static Point getEndPoint(Rectangle rect, Edge edge, Point commonPt) {

        // Example: commonPt (42, 7) projected onto EAST of a rect with maxX 90 gives (90, 7); the
        // coordinate across the side is replaced and the other is kept.
        double x = commonPt.getX();
        double y = commonPt.getY();

        switch (edge) {
            case NORTH:
                return createPoint(x, rect.getMinY());
            case SOUTH:
                return createPoint(x, rect.getMaxY());
            case WEST:
                return createPoint(rect.getMinX(), y);
            case EAST:
                return createPoint(rect.getMaxX(), y);
            default:
                return null;
        }
    }

    private static Point createPoint(double x, double y) {
        return new Point(x, y);
    }

}
