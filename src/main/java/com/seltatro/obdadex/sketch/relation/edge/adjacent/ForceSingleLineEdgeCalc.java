/*
 * Picks the axis on which a link's parent and child rectangles overlap more and builds a
 * TransitionData that moves one end onto the edge facing the other end. getTransitionData measures
 * both overlaps with getOverlap and passes the larger one, or x on a tie, to
 * transitionToNorthSouth or transitionToEastWest. Those methods keep the parent in place when it
 * already sits on an edge of that axis and move the child; otherwise they move the parent. The
 * parent offset is always taken from the midpoint of the chosen overlap.
 */
package com.seltatro.obdadex.sketch.relation.edge.adjacent;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.rollover.switch_edge_ctrl.TransitionData;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Force single lined polylines by moving one end of a link to the edge opposite the other end.
 */
public class ForceSingleLineEdgeCalc {

	/**
	 * Length and midpoint of the span that two ranges share along one axis.
	 */
	private static class OverlapData {

		private final Integer overLapAmount;
		private final Integer middle;

		public OverlapData(Integer overLapAmount, Integer middle) {
			this.overLapAmount = overLapAmount;
			this.middle = middle;
		}

		public Integer getOverLapAmount() {
			return overLapAmount;
		}

		public Integer getMiddle() {
			return middle;
		}
	}

	public static TransitionData getTransitionData(ForeignKeyGlyph foreignKeyGlyph) {
		LinkRect parentRect = foreignKeyGlyph.getParentLinkRect();
		LinkRect childRect = foreignKeyGlyph.getChildLinkRect();
		OverlapData xOverlapData = getOverlap(parentRect.getMinX(), parentRect.getMaxX(),
				childRect.getMinX(), childRect.getMaxX());
		OverlapData yOverlapData = getOverlap(parentRect.getMinY(), parentRect.getMaxY(),
				childRect.getMinY(), childRect.getMaxY());
		// A larger x overlap selects the north and south edges, and a tie also goes north-south.
		if (xOverlapData.getOverLapAmount() >= yOverlapData.getOverLapAmount()) {
			// transition to north-south
			return transitionToNorthSouth(foreignKeyGlyph, xOverlapData);
		} else {
			// transition to east-west
			return transitionToEastWest(foreignKeyGlyph, yOverlapData);
		}
	}

	private static TransitionData transitionToNorthSouth(ForeignKeyGlyph foreignKeyGlyph,
			OverlapData xOverlapData) {
		LinkRect parentRect = foreignKeyGlyph.getParentLinkRect();
		LinkRect childRect = foreignKeyGlyph.getChildLinkRect();
		Edge parentEdge = foreignKeyGlyph.getParentJoint().getEdge();
		Edge childEdge = foreignKeyGlyph.getChildJoint().getEdge();
		TransitionData transitionData = new TransitionData();

		// When the parent is already on NORTH or SOUTH, the child takes the opposite edge so the
		// two ends face each other. Otherwise the parent moves, and any child edge other than
		// NORTH, such as EAST, sends the parent to NORTH.
		if (parentEdge == Edge.NORTH) {
			transitionData.setNewEdge(Edge.SOUTH).setOldEdge(childEdge)
					.setTransitionedRect(childRect).setOtherRect(parentRect);
		} else if (parentEdge == Edge.SOUTH) {
			transitionData.setNewEdge(Edge.NORTH).setOldEdge(childEdge)
					.setTransitionedRect(childRect).setOtherRect(parentRect);
		} else if (childEdge == Edge.NORTH) {
			transitionData.setNewEdge(Edge.SOUTH).setOldEdge(parentEdge)
					.setTransitionedRect(parentRect).setOtherRect(childRect);
		} else {
			transitionData.setNewEdge(Edge.NORTH).setOldEdge(parentEdge)
					.setTransitionedRect(parentRect).setOtherRect(childRect);
		}

		// Measured from the parent's minX even when the child is the end that moves, e.g. an
		// overlap of 40..60 with parent minX 30 gives offset 20.
		transitionData.setParentOffset(xOverlapData.getMiddle() - parentRect.getMinX());
		return transitionData;
	}

	private static TransitionData transitionToEastWest(ForeignKeyGlyph foreignKeyGlyph,
			OverlapData yOverlapData) {
		LinkRect parentRect = foreignKeyGlyph.getParentLinkRect();
		LinkRect childRect = foreignKeyGlyph.getChildLinkRect();
		Edge parentEdge = foreignKeyGlyph.getParentJoint().getEdge();
		Edge childEdge = foreignKeyGlyph.getChildJoint().getEdge();
		TransitionData transitionData = new TransitionData();
		// The same selection as the north-south case, applied to EAST and WEST: any child edge
		// other than EAST sends a moving parent to EAST.
		if (parentEdge == Edge.EAST) {
			transitionData.setNewEdge(Edge.WEST).setOldEdge(childEdge)
					.setTransitionedRect(childRect).setOtherRect(parentRect);
		} else if (parentEdge == Edge.WEST) {
			transitionData.setNewEdge(Edge.EAST).setOldEdge(childEdge)
					.setTransitionedRect(childRect).setOtherRect(parentRect);
		} else if (childEdge == Edge.EAST) {
			transitionData.setNewEdge(Edge.WEST).setOldEdge(parentEdge)
					.setTransitionedRect(parentRect).setOtherRect(childRect);
		} else {
			transitionData.setNewEdge(Edge.EAST).setOldEdge(parentEdge)
					.setTransitionedRect(parentRect).setOtherRect(childRect);
		}
		// The offset along y is taken from the parent's minY, in the same way as the x case.
		transitionData.setParentOffset(yOverlapData.getMiddle() - parentRect.getMinY());
		return transitionData;
	}

	/**
	 * After sorting the four bounds, the two middle values bound the shared span. For 0..50 and
	 * 30..80 the sorted values are 0, 30, 50, 80, which gives an amount of 20 and a middle of 40.
	 * For disjoint ranges such as 0..10 and 20..30, the middle pair spans the gap between them,
	 * which gives 10. Integer division truncates the middle value, e.g. 1 and 4 give 2.
	 */
	private static OverlapData getOverlap(Integer a, Integer b, Integer c, Integer d) {
		List<Integer> list = new ArrayList<>(4);
		list.add(a);
		list.add(b);
		list.add(c);
		list.add(d);
		Collections.sort(list);
		int overlapAmount = list.get(2) - list.get(1);
		int middle = (list.get(2) + list.get(1)) / 2;
		return new OverlapData(overlapAmount, middle);
	}
}
