package com.seltatro.obdadex.sketch.linkStrategies;

import com.seltatro.obdadex.sketch.core.Edge;

/**
 * The edges a self join leaves and enters its table by: out of the top (parent end) and back into
 * the right side (child end), so the link loops around the top right corner.
 */
public class SelfJoinPositioner {
    /**
     * The parent and child ends sit on adjacent edges that share the top right corner.
     */
    public static final Edge PARENT_EDGE = Edge.NORTH;
    public static final Edge CHILD_EDGE = Edge.EAST;
}
