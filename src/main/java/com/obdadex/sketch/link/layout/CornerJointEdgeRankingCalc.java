/*
 * Maps a corner bearing and one of its face edges to a numeric rank, where FIRST_BEARING_RANK (2)
 * is numerically above LAST_BEARING_RANK (0). EdgeSocketComparator sorts higher bearing ranks
 * first. Inputs that match no case are logged and ranked FIRST.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.util.LogUtil;

public final class CornerJointEdgeRankingCalc {

    public static final int LAST_BEARING_RANK = 0;
    public static final int FIRST_BEARING_RANK = 2;

    /*
     * returns the rank of the face edge for the given corner; an unmatched
     * face edge falls through to the checks of the following corners
     */
    public int getBearingRank(Edge corner, Edge faceEdge){


        // For example, NORTH_EAST with SOUTH matches nothing in its own or the NORTH_WEST block
        // and returns LAST from the SOUTH_EAST block, while NORTH_EAST with WEST returns FIRST via
        // NORTH_WEST. A corner that is not one of the four diagonals goes straight to the log.
        switch (corner){
            case NORTH_EAST:
                switch (faceEdge){
                    case NORTH:
                        return LAST_BEARING_RANK;
                    case EAST:
                        return FIRST_BEARING_RANK;
                }
            case NORTH_WEST:
                switch (faceEdge){
                    case NORTH:
                        return FIRST_BEARING_RANK;
                    case WEST:
                        return FIRST_BEARING_RANK;
                }
            case SOUTH_EAST:
                switch (faceEdge){
                    case SOUTH:
                        return LAST_BEARING_RANK;
                    case EAST:
                        return LAST_BEARING_RANK;
                }
            case SOUTH_WEST:
                switch (faceEdge){
                    case SOUTH:
                        return FIRST_BEARING_RANK;
                    case WEST:
                        return LAST_BEARING_RANK;
                }
        }
        // Shouldn't get here.
        LogUtil.logErr(getClass().getSimpleName() + ": Could not determine bearing rank for bearing: " + corner + " and edge: " + faceEdge);
        return FIRST_BEARING_RANK;
    }

}
