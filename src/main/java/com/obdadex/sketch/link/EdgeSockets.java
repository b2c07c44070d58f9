/*
 * Groups JointSocket objects that share one Edge and keeps them ordered by EdgeSocketComparator.
 */
package com.obdadex.sketch.link;

import com.obdadex.sketch.link.layout.EdgeSocketComparator;
import com.seltatro.obdadex.sketch.core.Edge;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds socket items that are on the same edge.
 */
@Deprecated
public final class EdgeSockets {

	private Edge edge;

	/**
	 * Being a TreeSet, two sockets that the comparator rates equal are kept once; the second add
	 * is dropped.
	 */
	private Set<JointSocket> sockets = new TreeSet<>(new EdgeSocketComparator());

	public EdgeSockets(Edge edge) {
		this.edge = edge;
	}

	public List<JointSocket> getOrderedSockets() {
		// Returns a fresh list in comparator order, so changing it leaves the set untouched.
		return new ArrayList<>(sockets);
	}

	public Edge getEdge() {
		return edge;
	}

	public void addJointSocket(JointSocket jointSocket) {
		sockets.add(jointSocket);
	}
}
