/*
 * How two box edges relate: opposite sides, neighbouring sides, or one side.
 */
package com.seltatro.obdadex.sketch.relation.edge;

public enum EdgesRelation {
    OPPOSING_EDGES, ADJACENT_EDGES, SAME_EDGES
}
