package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc.intersect;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;

/**
 * Finds where a joint lands on a box's new edge when it moves over from its old edge.
 */
public final class EdgeTransitionIntersectCalc {
    /**
     * How far from the shared corner the joint lands on the new edge.
     */
    private static final int CORNER_OFFSET = 10;

    /**
     * The point on the new edge next to the corner it shares with the old edge, CORNER_OFFSET in
     * from that corner (or at the middle of the new edge if that is shorter than twice the
     * offset). For example, box (100, 100, 80, 60) from NORTH to EAST gives (180, 110). When the
     * edges share no corner (opposite or equal edges), the middle of the new edge. A corner edge
     * as the new edge gives null.
     */
    public Point getIntersect(Rectangle rect, Edge oldEdge, Edge newEdge) {
        // The new edge picks the side. The old edge only picks which end of that side the joint
        // lands near.
        switch (newEdge) {
            case NORTH:
                return new Point(getX(rect, oldEdge), rect.getMinY());
            case SOUTH:
                return new Point(getX(rect, oldEdge), rect.getMaxY());
            case WEST:
                return new Point(rect.getMinX(), getY(rect, oldEdge));
            case EAST:
                return new Point(rect.getMaxX(), getY(rect, oldEdge));
            default:
                return null;
        }
    }

    /**
     * The x on a north or south edge nearest the old west or east edge.
     */
    private int getX(Rectangle rect, Edge oldEdge) {
        // Halving keeps the point inside narrow boxes, so width 12 gives 6, the middle. Integer
        // division rounds down, so width 15 gives 7.
        int offset = Math.min(CORNER_OFFSET, rect.getWidth() / 2);
        switch (oldEdge) {
            case WEST:
                return rect.getMinX() + offset;
            case EAST:
                return rect.getMaxX() - offset;
            // An old north or south edge shares no corner with a north or south edge, so the
            // middle is taken.
            default:
                return rect.getCenterX();
        }
    }

    /**
     * The y on a west or east edge nearest the old north or south edge.
     */
    private int getY(Rectangle rect, Edge oldEdge) {
        // Height 60 gives min(10, 30) = 10, as in the NORTH to EAST example.
        int offset = Math.min(CORNER_OFFSET, rect.getHeight() / 2);
        switch (oldEdge) {
            case NORTH:
                return rect.getMinY() + offset;
            case SOUTH:
                return rect.getMaxY() - offset;
            default:
                return rect.getCenterY();
        }
    }
}
