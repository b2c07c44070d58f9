package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * Geometry sums for diagram drawing. Angles are in degrees, with east 0 and north 90; screen y
 * grows downward.
 */
public final class GeometryHelper {

    private GeometryHelper() {
    }

    /**
     * The distance between the centres of the two rectangles.
     */
    public static int getDistance(Rectangle rectA, Rectangle rectB) {
        Point centerA = new Point(rectA.getCenterX(), rectA.getCenterY());
        Point centerB = new Point(rectB.getCenterX(), rectB.getCenterY());
        return centerA.distance(centerB);
    }

    /**
     * True when the centre of other lies west of (left of) the centre of base.
     */
    public static boolean isRectWest(Rectangle base, Rectangle other) {
        // Centres with the same x count as not west.
        return other.getCenterX() < base.getCenterX();
    }

    /**
     * True when the centre of other lies north of (above) the centre of base.
     */
    public static boolean isRectNorth(Rectangle base, Rectangle other) {
        // Centres with the same y count as not north, since a smaller y is higher on screen.
        return other.getCenterY() < base.getCenterY();
    }

    /**
     * A line of zero length counts as horizontal.
     */
    public static boolean isLineHorizontal(Line line) {
        return line.getY1() == line.getY2();
    }

    /**
     * A line of zero length also counts as vertical, so it is then both horizontal and vertical.
     */
    public static boolean isLineVertical(Line line) {
        return line.getX1() == line.getX2();
    }

    /**
     * Removes whole turns, keeping the sign: 450 gives 90 and -450 gives -90.
     */
    public static double reduceAngle(double degrees) {
        // Java's % keeps the sign of the dividend, so the result lies in (-360, 360), the range
        // normalizeAngle takes.
        return degrees % 360;
    }

    /**
     * Brings an angle of (-360, 360) into [0, 360): -90 gives 270.
     */
    public static double normalizeAngle(double degrees) {
        // Only one turn is added, so a value of -360 or below stays negative; pass it through
        // reduceAngle first.
        return degrees < 0 ? degrees + 360 : degrees;
    }

    /**
     * Turns a point about the origin counter-clockwise as seen on screen, so with y growing
     * downward (1, 0) turned by 90 gives (0, -1).
     */
    public static Point rotatePointJ2D(Point pt, double degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        // The sin terms have the opposite signs to the usual maths rotation because y points down;
        // (0, 1) turned by 90 gives (1, 0).
        double x = pt.getX() * cos + pt.getY() * sin;
        double y = -pt.getX() * sin + pt.getY() * cos;
        return new Point(x, y);
    }

    public static Point add(Point ptA, Point ptB) {
        return new Point(ptA.getX() + ptB.getX(), ptA.getY() + ptB.getY());
    }

    /**
     * Shifts the rectangle by the offset, keeping its size.
     */
    public static Rectangle move(Rectangle rect, Point offset) {
        return new Rectangle(rect.getX() + offset.getX(), rect.getY() + offset.getY(), rect.getWidth(), rect.getHeight());
    }

    public static boolean isRectSame(Rectangle rectA, Rectangle rectB) {
        return rectA.getX() == rectB.getX() && rectA.getY() == rectB.getY()
                && rectA.getWidth() == rectB.getWidth() && rectA.getHeight() == rectB.getHeight();
    }

    /**
     * Link arcs are quarter circles, so the radius is the larger of the offsets between start
     * and end.
     */
    public static int getArcRadius(Arc arc) {
        // A start of (0, 0) and an end of (10, 10) give a radius of 10.
        int dx = Math.abs(arc.getEnd().getX() - arc.getStart().getX());
        int dy = Math.abs(arc.getEnd().getY() - arc.getStart().getY());
        return Math.max(dx, dy);
    }

    /**
     * Lengthens the line by the given amount at both ends, along its own direction. A line of
     * zero length is returned as it is.
     */
    public static Line extendLine(Line line, double amount) {
        double dx = line.getX2() - line.getX1();
        double dy = line.getY2() - line.getY1();
        double length = Math.sqrt(dx * dx + dy * dy);
        // This check also keeps the division below from dividing by zero.
        if (length == 0) {
            return line;
        }
        // The unit direction is scaled by amount; (0, 0) to (10, 0) extended by 5 runs from (-5,
        // 0) to (15, 0).
        double ex = dx / length * amount;
        double ey = dy / length * amount;
        return new Line(line.getX1() - ex, line.getY1() - ey, line.getX2() + ex, line.getY2() + ey);
    }
}
