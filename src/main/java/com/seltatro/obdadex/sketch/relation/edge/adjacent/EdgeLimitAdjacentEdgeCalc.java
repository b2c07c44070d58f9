package com.seltatro.obdadex.sketch.relation.edge.adjacent;

import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.edge.EdgeLimitResult;
import com.seltatro.obdadex.util.LogUtil;

public final class EdgeLimitAdjacentEdgeCalc {

	/**
	 * Get an adjacent edge according to limit result.
	 *
	 * @param edge  the current edge.
	 * @param result the result of a limit calculation.
	 * @return Edge > the adjacent edge from the current edge relative to the limit result.
	 */
	public Edge getAdjacentEdge(Edge edge, EdgeLimitResult result) {
		switch (result) {
			case NEEDS_EDGE_SWITCH_LOWER:
				// Lower means west for north and south, and north for east and west.
				if (Edge.NORTH == edge) {
					return Edge.WEST;
				}
				if (Edge.WEST == edge) {
					return Edge.NORTH;
				}
				if (Edge.SOUTH == edge) {
					return Edge.WEST;
				}
				if (Edge.EAST == edge) {
					return Edge.NORTH;
				}
				break;
			case NEEDS_EDGE_SWITCH_HIGHER:
				if (Edge.NORTH == edge) {
					return Edge.EAST;
				}
				if (Edge.WEST == edge) {
					return Edge.SOUTH;
				}
				if (Edge.SOUTH == edge) {
					return Edge.EAST;
				}
				if (Edge.EAST == edge) {
					return Edge.SOUTH;
				}
				break;
		}
		LogUtil.logErr(getClass().getSimpleName() + ", getAdjacentEdge failed.");
		return null;
	}
}
