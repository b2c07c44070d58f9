/*
 * Classifies a pair of edges by mapping the first edge to its opposite and comparing the second
 * edge with both. getEdgesRelation stores the pair in fields that calcRelation then reads.
 */
package com.seltatro.obdadex.sketch.relation.edge;

import com.seltatro.obdadex.sketch.core.Edge;

public final class EdgesRelationCalc {
	private Edge edgeA;
	private Edge edgeB;

	public EdgesRelation getEdgesRelation(Edge edgeA, Edge edgeB) {
		this.edgeA = edgeA;
		this.edgeB = edgeB;
		switch (edgeA) {
			case NORTH:
				return calcRelation(Edge.SOUTH);

			case SOUTH:
				return calcRelation(Edge.NORTH);

			case EAST:
				return calcRelation(Edge.WEST);

			case WEST:
				return calcRelation(Edge.EAST);
		}
		// Reached only when edgeA is none of the four listed constants.
		return null;
	}

	private EdgesRelation calcRelation(Edge opposingEdge) {
		if (edgeB.equals(edgeA)) {
			return EdgesRelation.SAME_EDGES;
		}

		if (edgeB.equals(opposingEdge)) {
			return EdgesRelation.OPPOSING_EDGES;
		}
		// Any edge that is neither the same nor opposite counts as adjacent, e.g. NORTH with EAST.
		return EdgesRelation.ADJACENT_EDGES;
	}
}
