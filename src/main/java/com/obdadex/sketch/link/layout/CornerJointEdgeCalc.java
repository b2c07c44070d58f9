/*
 * Deprecated JointEdgeCalc whose updateJointEdges body is empty. Its private helpers turn a
 * diagonal bearing into a straight edge, test a rank against a median position, and count ranks
 * per edge in a map. They read the bearing, medianPosition and interBearingCounts fields as shared
 * instance state rather than taking them as parameters.
 */
package com.obdadex.sketch.link.layout;

import com.obdadex.sketch.link.SectionJoints;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.util.LogUtil;

import java.util.Map;

@Deprecated
public final class CornerJointEdgeCalc implements JointEdgeCalc {

    private final CornerJointEdgeRankingCalc cornerBearingEdgeRankingCalc = new CornerJointEdgeRankingCalc();
    private Edge bearing;
    private int bearingSocketCount, medianPosition;
    private Map<Edge, Integer> interBearingCounts;

    public static final int MIDDLE_LINE_START_SPACE = 8;
    public static final int MIDDLE_LINE_GAP = 5;

    public CornerJointEdgeCalc(){

    }

    @Override
    public void updateJointEdges(Rectangle rect, SectionJoints edgeJoints) {
    }

    /**
     * Both branches send NORTH_EAST and NORTH_WEST to NORTH, and SOUTH_EAST and SOUTH_WEST to
     * SOUTH. Any other bearing is logged and null is returned.
     */
    private Edge getEdge(boolean isInFurtherHalf) {

        if (isInFurtherHalf) {
            switch (bearing) {
                case NORTH_EAST:
                case NORTH_WEST:
                    return Edge.NORTH;
                case SOUTH_EAST:
                case SOUTH_WEST:
                    return Edge.SOUTH;
                default:
                    break;
            }
        } else {
            switch (bearing) {
                case NORTH_EAST:
                case NORTH_WEST:
                    return Edge.NORTH;
                case SOUTH_EAST:
                case SOUTH_WEST:
                    return Edge.SOUTH;
                default:
                    break;
            }
        }
        LogUtil.logErr(getClass().getName() + ": Could not determinE Edge for bearing: " + bearing);
        return null;
    }


    /**
     * Compares the one-based rank with the median: with medianPosition 3, rank 1 (two) gives false
     * and rank 2 (three) gives true.
     */
    private boolean getIsInFurtherHalf(int internalRank) {
        int internalRankPlusOne = internalRank + 1;
        if (internalRankPlusOne >= medianPosition) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the count before incrementing, so the first call for an edge yields 0 and the next
     * yields 1. A missing key is seeded with 0 before it is read.
     */
    private int getAndIncrementInterBearingRank(Edge edge) {
        if (!interBearingCounts.containsKey(edge)) {
            interBearingCounts.put(edge, new Integer(0));
        }
        int currentRank = interBearingCounts.get(edge);
        interBearingCounts.put(edge, currentRank + 1);
        return currentRank;
    }
}
