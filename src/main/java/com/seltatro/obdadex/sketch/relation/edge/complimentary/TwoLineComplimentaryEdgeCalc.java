/*
 * Chooses a perpendicular edge for a two-line link from the centers of two rectangles. Each call
 * first records in two fields whether B's center is at or beyond A's on each axis. The switch then
 * reads the flag for the other axis: EAST and WEST give NORTH or SOUTH from the y flag, and NORTH
 * and SOUTH give WEST or EAST from the x flag.
 */
package com.seltatro.obdadex.sketch.relation.edge.complimentary;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.util.LogUtil;

// Picks the perpendicular edge for a two-line link, based on where rect B's center lies relative to rect A's
public final class TwoLineComplimentaryEdgeCalc {
    /**
     * Both flags are reset by calcFurther on every call before they are read, so no result depends
     * on an earlier call. Equal centers count as further.
     */
    private boolean isBxFurther;
    private boolean isByFurther;

    public Edge getComplimentaryEdge(Edge edge, Rectangle rectA, Rectangle rectB) {
        calcFurther(rectA, rectB);
        switch (edge) {
            case EAST:
                return getNorthOrSouthEdge();
            case WEST:
                return getNorthOrSouthEdge();
            case NORTH:
                return getEastOrWest();
            case SOUTH:
                return getEastOrWest();
            // Any edge constant other than the four sides ends here, and the caller gets null
            // after the error is logged.
            default:
                LogUtil.logErr(this.getClass().getSimpleName() + " could not match edge: " + edge);
                return null;
        }
    }

    private void calcFurther(Rectangle rectA, Rectangle rectB) {
        // Example: A centered at (10,10), B at (20,5), edge EAST. isBxFurther is true and
        // isByFurther is false, so the result is SOUTH.
        isBxFurther = rectB.getCenterX() >= rectA.getCenterX();
        isByFurther = rectB.getCenterY() >= rectA.getCenterY();
    }

    private Edge getNorthOrSouthEdge() {
        if (isByFurther) {
            return Edge.NORTH;
        }
        return Edge.SOUTH;
    }

    private Edge getEastOrWest() {
        if (isBxFurther) {
            return Edge.WEST;
        }
        return Edge.EAST;
    }
}
