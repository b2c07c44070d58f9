package com.seltatro.obdadex.sketch.linkStrategies.rollover.switch_edge_ctrl;

import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

/**
 * Describes moving one end of a link to another edge of its box: the box whose joint moves
 * (transitioned rect), the box at the other end, the edge the joint leaves and the edge it moves
 * to, and the parent joint's new offset along its edge. The setters return this for chaining.
 */
public class TransitionData {
	/**
	 * Holds the last value passed to setParentOffset, or zero until it is called.
	 */
	private int parentOffset_;

	public TransitionData setNewEdge(Edge newEdge) {
		return this;
	}

	public TransitionData setOldEdge(Edge oldEdge) {
		return this;
	}

	public TransitionData setTransitionedRect(LinkRect transitionedRect) {
		return this;
	}

	public TransitionData setOtherRect(LinkRect otherRect) {
		return this;
	}

	public TransitionData setParentOffset(int parentOffset) {
		parentOffset_ = parentOffset;
		return this;
	}
}
