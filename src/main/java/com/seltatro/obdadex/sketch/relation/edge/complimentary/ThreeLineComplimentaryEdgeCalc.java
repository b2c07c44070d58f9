/*
 * Returns the complimentary edge stored on the edge itself, without using any geometry.
 */
package com.seltatro.obdadex.sketch.relation.edge.complimentary;

import com.seltatro.obdadex.sketch.core.Edge;

public final class ThreeLineComplimentaryEdgeCalc {
    public Edge getComplimentaryEdge(Edge edge) {
        return edge.getComplimentary();
    }
}
