/*
 * Contract for objects that record which edge each end of a link, child and parent, occupies.
 */
package com.seltatro.obdadex.sketch.relation.edge;

import com.seltatro.obdadex.sketch.core.Edge;

public interface IEdgeTrackable {

	void setChildEdge(Edge edge);
	Edge getChildEdge();

	void setParentEdge(Edge edge);
	Edge getParentEdge();
}
