/*
 * Holds an optional edge, where null means no edge has been assigned yet, which is what
 * isPositioned reports.
 */
package com.seltatro.obdadex.sketch.relation.edge;

import com.seltatro.obdadex.sketch.core.Edge;

public final class PositionableEdge {
	private Edge edge = null;

	void setEdge(Edge edge) {
		this.edge = edge;
	}
	Edge getEdge() {
		return edge;
	}

	boolean isPositioned() {
		return edge != null;
	}
}
