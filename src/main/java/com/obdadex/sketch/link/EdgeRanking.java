/*
 * Holds an Edge together with two integer rankings; there are no setters, so all three values are
 * fixed at construction.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.sketch.core.Edge;

public final class EdgeRanking {

	private Edge edge;
	private int bearingRanking;
	private int innerBearingRanking;

	public EdgeRanking(Edge edge, int bearingRanking, int innerBearingRanking) {
		this.edge = edge;
		this.bearingRanking = bearingRanking;
		this.innerBearingRanking = innerBearingRanking;
	}

	public Edge getEdge() {
		return edge;
	}

	public int getBearingRanking() {
		return bearingRanking;
	}

	public int getInnerBearingRanking() {
		return innerBearingRanking;
	}

	@Override
	public String toString() {
		// The text form lists the edge and both rankings, separated by spaces rather than commas.
		return "EdgeRanking{" +
				"edge=" + edge +
				" bearingRanking=" + bearingRanking +
				" innerBearingRanking=" + innerBearingRanking +
				"}";
	}
}
