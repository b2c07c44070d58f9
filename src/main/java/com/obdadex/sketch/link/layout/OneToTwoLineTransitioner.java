/*
 * Moves one end of a link to a new edge of its rectangle and rebuilds the link as two lines. The
 * joint on the moved side takes the new edge, plus an offset and an origin taken from the
 * edge-change intersect. The glyph then gets a target line count of 2, a new bearing and a cleared
 * middle-line offset. After that, TwoLineLinkPositioner rebuilds its lines and arcs.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.BearingCalcData;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc.intersect.EdgeTransitionIntersectCalc;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

public final class OneToTwoLineTransitioner
{
	private static final Integer TARGET_LINE_COUNT = 2;

	public static PositionableLine transitionLink(ForeignKeyGlyph foreignKeyGlyph, LinkRect transitionedRect, Edge oldEdge, Edge newEdge)
	{
		JointGlyph transitionedJoint = transitionedRect.isParent() ? foreignKeyGlyph.getParentJoint() : foreignKeyGlyph.getChildJoint();
		transitionedJoint.setEdge(newEdge);

		// calculate the joint offset on the new edge
		EdgeTransitionIntersectCalc transitionIntersectCalc = new EdgeTransitionIntersectCalc();
		Point partialIntersect = transitionIntersectCalc.getIntersect(transitionedRect, oldEdge, newEdge);
		// The offset runs along the new edge. On north or south it is the intersect's x minus the
		// rect's x, otherwise the y difference: a rect at x 100 with intersect x 160 gives 60.
		int linearOffset =
				(newEdge == Edge.NORTH || newEdge == Edge.SOUTH) ?
				partialIntersect.getX() - transitionedRect.getX() : partialIntersect.getY() - transitionedRect.getY();
		transitionedJoint.setOffset(linearOffset);

		//update the joint's origin
		transitionedJoint.setOrigin(BoxPointCalc.calcJointOrigin(transitionedRect, newEdge, partialIntersect));

		// set bearing data to two line info
		foreignKeyGlyph.setTargetLineCount(TARGET_LINE_COUNT);
		// The joint's edge was already changed and the count set to 2, so the bearing is computed
		// from the new edge and the two-line count.
		BearingCalcData bearingDataCalc = new BearingCalcData()
				.setParentEdge(foreignKeyGlyph.getParentJoint().getEdge())
				.setChildEdge(foreignKeyGlyph.getChildJoint().getEdge())
				.setParentOrigin(foreignKeyGlyph.getParentLinkRect().getOrigin())
				.setChildOrigin(foreignKeyGlyph.getChildLinkRect().getOrigin())
				.setTargetLineCount(foreignKeyGlyph.getTargetLineCount());
		foreignKeyGlyph.setBearing(Bearing.from(bearingDataCalc));
		// ThreeLineIntersectCalc reads this offset when laying out three lines, so the two-line
		// glyph is left without one.
		foreignKeyGlyph.setMiddleLineOffset(null);

		// compute the new lines list for the ForeignKeyGlyph
		TwoLineLinkPositioner lineLinkPositioner = new TwoLineLinkPositioner();
		foreignKeyGlyph.setLines(lineLinkPositioner.getLinkLines(foreignKeyGlyph));
		foreignKeyGlyph.setArcs(lineLinkPositioner.getArcs());
		foreignKeyGlyph.setIsTransitioned(true);
		// Returns the line on the side opposite the moved rect, which is the child line when the
		// parent moved, or null if no line has that role.
		return foreignKeyGlyph.findLineByRole(transitionedRect.isParent() ? LineRole.CHILD_LINE : LineRole.PARENT_LINE).orElse(null);
	}
}
