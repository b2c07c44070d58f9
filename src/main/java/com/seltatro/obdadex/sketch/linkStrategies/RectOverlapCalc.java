/*
 * Finds whether a foreign key's child and parent rectangles share a span of x or y coordinates
 * wide enough to join them with a straight line, and which facing edges that line runs between.
 * hasOverlap resets the results, reads both rectangles and the bearing from the glyph, and tries
 * the axes one after another, stopping at the first that overlaps. The getters then expose the
 * edges, the overlap bounds and its midpoint until the next call, and calcOverlap is the shared
 * step that sets them.
 */
package com.seltatro.obdadex.sketch.linkStrategies;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.util.LogUtil;

/**
 * Calculates the overlap between rectangles of different tables
 */
public class RectOverlapCalc {
    /**
     * Overlap must be strictly greater than this, so ranges that share exactly one pixel do not
     * count.
     */
    private final static int MINIMUM_OVERLAP = 1;   //min number of pixels for it to be an actual overlap

    private Bearing currentBearing;
    private Rectangle childRect; //Rectangle child table (on the foreign key table)
    private Rectangle parentRect;   //Rectangle parent table (the primary key table)
    private boolean hasOverlap = false;
    private int overlapMidCoord;
    private int overlapMin;
    private int overlapMax;

    //childEdge is the edge *ON* the child glyph
    private Edge childEdge;
    private Edge parentEdge;

    public RectOverlapCalc() {
        reset();
    }


    public boolean hasOverlap(ForeignKeyGlyph foreignKeyGlyph) {
        reset();
        parentRect = foreignKeyGlyph.getParentLinkRect();
        childRect = foreignKeyGlyph.getChildLinkRect();
        currentBearing = foreignKeyGlyph.getBearing();
        calcOverlapDisp();
        return getHasOverlap();
    }

    private void reset() {
        hasOverlap = false;
        childEdge = null;
        parentEdge = null;
    }

    /**
     * With an EAST or WEST bearing the y ranges are tried first; x is then tried for any bearing,
     * and y last when still nothing is found.
     */
    private void calcOverlapDisp() {
        //prefer to use linear direction
        if (currentBearing == Bearing.EAST || currentBearing == Bearing.WEST) {
            //check for Y direction overlap first.
            checkYDirectionOverlap();
        }

        if (!hasOverlap) {
            checkXDirectionOverlap();
            if (!hasOverlap) {
                checkYDirectionOverlap();
            }
        }
    }

    /**
     * The shorter range is passed as the small one; at equal heights the child's range is passed
     * as small.
     */
    private void checkYDirectionOverlap() {
        //logic below is not totally full-proof
        if (childRect.getHeight() > parentRect.getHeight()) {
            calcOverlap(parentRect.getMinY(), parentRect.getMaxY(), childRect.getMinY(), childRect.getMaxY());
        } else {

            calcOverlap(childRect.getMinY(), childRect.getMaxY(), parentRect.getMinY(), parentRect.getMaxY());
        }

        // A child left of the parent joins on its east edge and the parent on its west; equal
        // centres fall to the else branch.
        if (hasOverlap) {
            if (childRect.getCenterX() < parentRect.getCenterX()) {
                childEdge = Edge.EAST;
                parentEdge = Edge.WEST;
            } else {
                childEdge = Edge.WEST;
                parentEdge = Edge.EAST;
            }
        }
    }


    private void checkXDirectionOverlap() {
        if (childRect.getWidth() > parentRect.getWidth()) {
            calcOverlap(parentRect.getMinX(), parentRect.getMaxX(), childRect.getMinX(), childRect.getMaxX());

        } else {
            calcOverlap(childRect.getMinX(), childRect.getMaxX(), parentRect.getMinX(), parentRect.getMaxX());
        }
        if (hasOverlap) {
            if (childRect.getCenterY() < parentRect.getCenterY()) {
                childEdge = Edge.SOUTH;
                parentEdge = Edge.NORTH;
            } else {
                childEdge = Edge.NORTH;
                parentEdge = Edge.SOUTH;
            }
        }
    }

    /**
     * Example: small is 10 to 50 and large is 30 to 100. The first three tests fail, and the
     * fourth fails because 10 < 30, so the range is 30 to 50, the overlap is 20 and the midpoint
     * is 40. Ranges that only touch give 0.
     */
    private void calcOverlap(double smallMin, double smallMax, double largeMin, double largeMax) {
        double overlap;
        double overlapMidCoordDouble = 0;

        overlapMin = -1;
        overlapMax = -1;

        if (smallMax <= largeMin) {
            overlap = 0;
        } else if (smallMin >= largeMax) {
            overlap = 0;
        } else if (smallMax >= largeMax) {
            overlapMin = (int) smallMin;
            overlapMax = (int) largeMax;
            overlap = largeMax - smallMin;
            overlapMidCoordDouble = (largeMax + smallMin) / 2;
        } else if (smallMin >= largeMin) {
            overlapMin = (int) smallMin;
            overlapMax = (int) smallMax;
            overlap = smallMax - smallMin;
            overlapMidCoordDouble = (smallMax + smallMin) / 2;
        } else if (largeMin >= smallMin) {
            overlapMin = (int) largeMin;
            overlapMax = (int) smallMax;
            overlap = smallMax - largeMin;
            overlapMidCoordDouble = (smallMax + largeMin) / 2;
        } else {
            // Reached only when a comparison involves NaN, since every ordinary pair of ranges
            // matches an earlier branch.
            LogUtil.logMsg("Unknown condition in calc: " + smallMin + ", " + smallMax
                    + ", " + largeMin + ", " + largeMax);
            overlap = 0;
        }

        // Truncated to int; stays 0 when no overlap was measured.
        overlapMidCoord = (int) overlapMidCoordDouble;

        // hasOverlap is only ever raised here, which is why hasOverlap(glyph) calls reset first.
        if (overlap > MINIMUM_OVERLAP) {
            hasOverlap = true;
        }
    }

    /**
     * Uses the overlap midpoint as the position along the chosen edge, so the joint sits inside
     * the shared span; an unmatched edge leaves null.
     */
    private Point getJointPos(Rectangle box, Edge edge) {
        Point jointPt = null;
        switch (edge) {
            case NORTH:
                jointPt = new Point(this.getCalculatedX(), box.getMinY());
                break;
            case SOUTH:
                jointPt = new Point(this.getCalculatedX(), box.getMaxY());
                break;
            case WEST:
                jointPt = new Point(box.getMinX(), this.getCalculatedY());
                break;
            case EAST:
                jointPt = new Point(box.getMaxX(), this.getCalculatedY());
                break;
            default:
                break;
        }
        return jointPt;
    }

    public boolean isOutsideOverlap(int value) {
        // Bounds are inclusive; after a failed check both are -1, so only -1 counts as inside.
        return value < overlapMin || value > overlapMax;
    }

    public Edge getChildEdge() {
        return childEdge;
    }

    public Edge getParentEdge() {
        return parentEdge;
    }

    public boolean getHasOverlap() {
        return hasOverlap;
    }

    public int getOverlapMidCoord() {
        return overlapMidCoord;
    }


    /**
     * Gets calculated x position of the lineend point
     */
    private double getCalculatedX() {
        // This and getCalculatedY return the same midpoint, which lies on whichever axis the last
        // calcOverlap measured.
        return overlapMidCoord;
    }

    /**
     * Gets the calculated y position of the lineend point
     */
    private double getCalculatedY() {
        return overlapMidCoord;
    }

    public int getOverlapMin() {
        return overlapMin;
    }

    public int getOverlapMax() {
        return overlapMax;
    }

}
