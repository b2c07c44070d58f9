package com.seltatro.obdadex.sketch.linkStrategies.arc;

import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;

/**
 * Builds the quarter-circle arcs that round the corner between two link lines at right angles.
 * Every arc is given start and end so that it turns counter-clockwise on screen (y down) from start
 * to end, as the SVG export draws it (sweep flag 0).
 */
public final class ArcBuilder {
    private ArcBuilder() {
    }

    /**
     * The arc between the ends of two perpendicular lines that face the corner where the lines
     * would meet. For example a vertical line ending at (10, 22) and a horizontal line starting at
     * (12, 20) meet at (10, 20), and the arc runs between (10, 22) and (12, 20) around (12, 22).
     * Returns null when the lines are not one vertical and one horizontal, or already touch.
     */
    public static Arc getArcFromLines(Line lineA, Line lineB, ShapeRole shapeRole) {
        Point corner;
        if (lineA.isVertical() && lineB.isHorizontal()) {
            // The vertical line gives the corner's x, and the horizontal line gives its y.
            corner = new Point(lineA.getX1(), lineB.getY1());
        } else if (lineA.isHorizontal() && lineB.isVertical()) {
            corner = new Point(lineB.getX1(), lineA.getY1());
        } else {
            return null;
        }
        Point start = getNearerEnd(lineA, corner);
        Point end = getNearerEnd(lineB, corner);
        // Equal ends mean the lines already touch, so there is no corner to round.
        if (start.equals(end)) {
            return null;
        }
        // The center is the corner of the square opposite the meeting corner.
        Point center = new Point(start.getX() + end.getX() - corner.getX(), start.getY() + end.getY() - corner.getY());
        return getArc(start, end, center, shapeRole);
    }

    /**
     * The arc between two points on a circle around the center, ordered to turn counter-clockwise
     * on screen through the shorter way round.
     */
    public static Arc getArc(Point pointA, Point pointB, Point center, ShapeRole shapeRole) {
        // The products are taken in long so large coordinates cannot overflow int. For example, A
        // (10, 22), B (12, 20) and center (12, 22) give (-2)(-2) - 0*0 = 4, so B becomes the
        // start. A zero cross keeps the given order.
        long cross = (long) (pointA.getX() - center.getX()) * (pointB.getY() - center.getY())
                - (long) (pointA.getY() - center.getY()) * (pointB.getX() - center.getX());
        // With y down, a positive cross product means A to B turns clockwise on screen.
        return cross > 0 ? new Arc(pointB, pointA, shapeRole) : new Arc(pointA, pointB, shapeRole);
    }

    /**
     * On a tie P1 is taken.
     */
    private static Point getNearerEnd(Line line, Point pt) {
        return line.getP1().distance(pt) <= line.getP2().distance(pt) ? line.getP1() : line.getP2();
    }
}
