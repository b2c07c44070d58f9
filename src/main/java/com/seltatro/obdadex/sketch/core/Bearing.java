/*
 * Compass direction between a parent and a child, worked out either from which edges they face
 * each other with or from where their origin points lie. from chooses the origin rule only when
 * the target line count is exactly 3, and the edge rule otherwise. getComplimentary gives the
 * opposite direction and isDiagonal picks out the four intercardinals. Edge pairs the edge rule
 * does not cover are logged and give null.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.util.LogUtil;

public enum Bearing {
    NORTH,
    EAST,
    WEST,
    SOUTH,
    NORTH_EAST,
    SOUTH_EAST,
    SOUTH_WEST,
    NORTH_WEST;

    public static Bearing from(BearingCalcData bearingCalcData) {
        Integer targetLineCount = bearingCalcData.getTargetLineCount();
        // A null count is checked before unboxing and falls through to the edge rule, as does any
        // count other than 3.
        if (targetLineCount != null && targetLineCount == 3) {
            return getRectangleBasedBearing(bearingCalcData.getParentRectangle(), bearingCalcData.getChildRectangle());
        } else
            return getEdgeBasedBearing(bearingCalcData.getParentEdge(), bearingCalcData.getChildEdge());
    }

    public Bearing getComplimentary() {
        // Each bearing maps to its opposite, e.g. NORTH_EAST to SOUTH_WEST, and mapping twice
        // returns the original.
        switch(this) {
            case NORTH:
                return SOUTH;
            case EAST:
                return WEST;
            case SOUTH:
                return NORTH;
            case WEST:
                return EAST;
            case NORTH_EAST:
                return SOUTH_WEST;
            case SOUTH_EAST:
                return NORTH_WEST;
            case SOUTH_WEST:
                return NORTH_EAST;
            case NORTH_WEST:
                return SOUTH_EAST;
            default:
                LogUtil.logMsg(String.format("Could not determine complimentary bearing for bearing %s", this.name()));
                return null;
        }
    }

    public boolean isDiagonal() {
        switch(this) {
            case NORTH_EAST:
            case SOUTH_EAST:
            case SOUTH_WEST:
            case NORTH_WEST:
                return true;
            default:
                return false;
        }
    }

    private static Bearing getEdgeBasedBearing(Edge parentEdge, Edge childEdge) {
        // The child's edge selects the inner switch and the parent's edge picks the result. Child
        // NORTH with parent SOUTH gives NORTH; child NORTH with parent EAST gives NORTH_WEST. A
        // pair with the same edge on both sides, such as NORTH and NORTH, reaches an inner
        // default, is logged as an error, and gives null.
        switch(childEdge) {
            case NORTH:
                switch(parentEdge) {
                    case SOUTH:
                        return NORTH;
                    case EAST:
                        return NORTH_WEST;
                    case WEST:
                        return NORTH_EAST;
                    default:
                        logFallThrough(parentEdge, childEdge);
                        return null;
                }
            case SOUTH:
                switch(parentEdge) {
                    case NORTH:
                        return SOUTH;
                    case EAST:
                        return SOUTH_WEST;
                    case WEST:
                        return SOUTH_EAST;
                    default:
                        logFallThrough(parentEdge, childEdge);
                        return null;
                }
            case EAST:
                switch(parentEdge) {
                    case SOUTH:
                        return NORTH_EAST;
                    case NORTH:
                        return SOUTH_EAST;
                    case WEST:
                        return EAST;
                    default:
                        logFallThrough(parentEdge, childEdge);
                        return null;
                }
            case WEST:
                switch(parentEdge) {
                    case SOUTH:
                        return NORTH_WEST;
                    case NORTH:
                        return SOUTH_WEST;
                    case EAST:
                        return WEST;
                    default:
                        logFallThrough(parentEdge, childEdge);
                        return null;
                }
            // Reached for any Edge value other than NORTH, SOUTH, EAST or WEST, and logged as a
            // plain message rather than an error.
            default:
                LogUtil.logMsg(String.format("Full fall through. Could not determine bearing for childEdge %s and parentEdge %s", childEdge.name(), parentEdge.name()));
                return null;
        }
    }

    /**
     * Always returns one of the four diagonals. Parent (10,10) and child (90,90) give NORTH_WEST,
     * since both parent coordinates are smaller. Equal y takes the SOUTH branch and equal x the
     * EAST variant.
     */
    private static Bearing getRectangleBasedBearing(Point parentRectangle, Point childRectangle) {
        if (parentRectangle.getY() < childRectangle.getY())
            return parentRectangle.getX() < childRectangle.getX() ? NORTH_WEST : NORTH_EAST;
        else
            return parentRectangle.getX() < childRectangle.getX() ? SOUTH_WEST : SOUTH_EAST;
    }

    private static void logFallThrough(Edge parentEdge, Edge childEdge) {
        LogUtil.logErr(String.format("Could not determine bearing for childEdge %s and parentEdge %s", childEdge.name(), parentEdge.name()));
    }
}
