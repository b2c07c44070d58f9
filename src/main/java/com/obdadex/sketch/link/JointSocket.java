package com.obdadex.sketch.link;

import com.seltatro.obdadex.sketch.core.Edge;

@Deprecated
public final class JointSocket {

	private EdgeRanking edgeRanking;
	private Edge edge;
	private int linearOffset;
	private ESocketEnd socketEnd;

	public JointSocket(ESocketEnd socketEnd) {
		this.socketEnd = socketEnd;
	}

	public Edge getEdge() {
		return edge;
	}

	public void setEdge(Edge edge) {
		this.edge = edge;
	}

	public EdgeRanking getEdgeRanking() {
		return edgeRanking;
	}

	public void setEdgeRank(EdgeRanking edgeRanking) {
		this.edgeRanking = edgeRanking;
	}

	public int getLinearOffset() {
		return linearOffset;
	}

	public void setLinearOffset(int linearOffset) {
		this.linearOffset = linearOffset;
	}

	public ESocketEnd getSocketEnd() {
		return socketEnd;
	}

	public void setSocketEnd(ESocketEnd socketType) {
		this.socketEnd = socketType;
	}

	@Override
	public String toString() {
		return "JointSocket{ " +
				"socketEnd=" + socketEnd +
				" edge=" + edge +
				"}";
	}
}
