package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;

public final class ProjectedLinePointCalc {

    /**
     * Fields hold state between calls, so an instance must not be used from two threads at once.
     */
    private Edge oldEdge;
    private double minX;
    private double maxX;
    private double minY;
    private double maxY;

    public ProjectedLinePointCalc() {

    }

    /** Gets the XY coords of where we would place the begin point of a line projected from the old edge to the new edge of the box **/
    public Point getProjectedLinePoint(Rectangle box, Edge oldEdge, Edge newEdge) {

        this.oldEdge = oldEdge;

        minX = box.getMinX();
        maxX = box.getMaxX();
        minY = box.getMinY();
        maxY = box.getMaxY();

        switch(newEdge) {
            case NORTH:
                return getNorthEdgePoint();
            case SOUTH:
                return getSouthProjected();
            case WEST:
                return getWestProjected();
            case EAST:
                return getEastProjected();
        }

        return null;
    }

    /** Get the point that would begin the projected line point for the old edge and new edge specified **/
    private Point getNorthEdgePoint() {
        // One unit outside the top, and one unit in from the corner on the old edge's side; for
        // box x 0 to 100 and old edge EAST this gives (99, minY - 1).
        double y = minY - 1;

        switch(oldEdge) {
            case WEST:
                return getPoint(minX + 1, y);
            case EAST:
                return getPoint(maxX - 1, y);
        }

        return null;
    }

    /** Get the point that would begin the projected line point for the old edge and new edge specified **/
    private Point getSouthProjected() {
        // One unit below the bottom edge, x inset one unit from the old edge's corner.
        double y = maxY + 1;

        switch(oldEdge) {
            case WEST:
                return getPoint(minX + 1, y);
            case EAST:
                return getPoint(maxX - 1, y);
        }

        return null;
    }

    /** Get the point that would begin the projected line point for the old edge and new edge specified **/
    private Point getWestProjected() {

        // One unit left of the box, y inset one unit from the old edge's corner.
        double x = minX - 1;

        switch(oldEdge) {
            case NORTH:
                return getPoint(x, minY + 1);
            case SOUTH:
                return getPoint(x, maxY - 1);
        }

        return null;
    }

    /** Get the point that would begin the projected line point for the old edge and new edge specified **/
    private Point getEastProjected() {

        // One unit right of the box, y inset one unit from the old edge's corner.
        double x = maxX + 1;

        switch(oldEdge) {
            case NORTH:
                return getPoint(x, minY + 1);
            case SOUTH:
                return getPoint(x, maxY - 1);
        }

        return null;
    }

    private Point getPoint(double x, double y) {
        return new Point(x, y);
    }
}
