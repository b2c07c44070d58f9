/*
 * Turns a three-line link into a two-line link after one end moves to a new edge of its rectangle.
 * The moved side's joint takes the new edge, plus an offset and an origin from the edge-change
 * intersect. The glyph is then set to two target lines and given a bearing from both joint edges
 * and rect origins. Its middle-line offset is cleared, and TwoLineLinkPositioner rebuilds its
 * lines and arcs.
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

public final class ThreeToTwoLineTransitioner
{
	private static final Integer TARGET_LINE_COUNT = 2;

	public static PositionableLine transitionLink(ForeignKeyGlyph foreignKeyGlyph, LinkRect transitionedRect, Edge oldEdge,
			Edge newEdge, boolean wasAnIncursion)
	{
		JointGlyph transitionedJoint = transitionedRect.isParent() ? foreignKeyGlyph.getParentJoint() : foreignKeyGlyph.getChildJoint();
		transitionedJoint.setEdge(newEdge);

		// calculate the joint offset on the new edge
		EdgeTransitionIntersectCalc transitionIntersectCalc = new EdgeTransitionIntersectCalc();
		Point partialIntersect = transitionIntersectCalc.getIntersect(transitionedRect, oldEdge, newEdge);
		// The offset runs along the new edge. On north or south it is the x distance from the
		// rect's x, otherwise the y distance: a rect at y 40 with intersect y 90 gives 50.
		int linearOffset = (newEdge == Edge.NORTH ||
				newEdge == Edge.SOUTH) ? partialIntersect.getX() - transitionedRect.getX() : partialIntersect.getY() -
						transitionedRect.getY();
		transitionedJoint.setOffset(linearOffset);

		//update the joint's origin
		transitionedJoint.setOrigin(BoxPointCalc.calcJointOrigin(transitionedRect, newEdge, partialIntersect));

		// convert glyph to a two-line now that joint has been updated
		foreignKeyGlyph.setTargetLineCount(TARGET_LINE_COUNT);

		// This is built after setEdge and setTargetLineCount, so the bearing reflects the moved
		// joint's new edge and a count of 2.
		BearingCalcData bearingDataCalc = new BearingCalcData()
			.setParentEdge(foreignKeyGlyph.getParentJoint().getEdge())
			.setChildEdge(foreignKeyGlyph.getChildJoint().getEdge())
			.setParentOrigin(foreignKeyGlyph.getParentLinkRect().getOrigin())
			.setChildOrigin(foreignKeyGlyph.getChildLinkRect().getOrigin())
			.setTargetLineCount(foreignKeyGlyph.getTargetLineCount());
		foreignKeyGlyph.setBearing(Bearing.from(bearingDataCalc));
		// ThreeLineIntersectCalc reads the middle-line offset for three-line layouts; the two-line
		// glyph is left without one.
		foreignKeyGlyph.setMiddleLineOffset(null);

		TwoLineLinkPositioner lineLinkPositioner = new TwoLineLinkPositioner();
		foreignKeyGlyph.setLines(lineLinkPositioner.getLinkLines(foreignKeyGlyph));
		foreignKeyGlyph.setArcs(lineLinkPositioner.getArcs());
		foreignKeyGlyph.setIsTransitioned(true);
		// Returns the line on the moved side itself, which is the parent line when the parent rect
		// moved, or null if no line has that role.
		return foreignKeyGlyph.findLineByRole(transitionedRect.isParent() ? LineRole.PARENT_LINE : LineRole.CHILD_LINE).orElse(null);
	}
}
