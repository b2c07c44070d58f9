/*
 * Lays out a foreign-key link as one straight line between the parent and child rectangles.
 * getLinkLines copies the rects, joints and edges from the glyph into fields. positionLines then
 * picks a common point on the parent's edge and clips the line to both rectangles through it.
 * positionJoints places both joints from that same point. The fields are overwritten on each call,
 * so an instance works on one link at a time.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.RectOverlapCalc;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class OneLineLinkPositioner implements LinkPositioner
{
	private LinkRect parentRect;
	private LinkRect childRect;
	private PositionableLine line;
	private Point commonPt;
	private JointGlyph parentJoint, childJoint;
	private Edge parentEdge, childEdge;
	private ForeignKeyGlyph foreignKeyGlyph;


	@Override
	public List<PositionableLine> getLinkLines(ForeignKeyGlyph foreignKeyGlyph)
	{
		this.foreignKeyGlyph = foreignKeyGlyph;
		this.parentRect = foreignKeyGlyph.getParentLinkRect();
		this.childRect = foreignKeyGlyph.getChildLinkRect();
		this.parentJoint = foreignKeyGlyph.getParentJoint();
		this.childJoint = foreignKeyGlyph.getChildJoint();
		this.parentEdge = parentJoint.getEdge();
		this.childEdge = childJoint.getEdge();
		// positionLines must run first, because it sets commonPt and positionJoints reads it.
		positionLines();
		positionJoints();
		return Arrays.asList(this.line);
	}

	@Override
	public List<Arc> getArcs()
	{
		// A single straight line has no bends, so a new empty list is returned on every call.
		return new ArrayList<>();
	}


	private void positionLines()
	{
		this.commonPt = getCommonPoint();

		Point newP1 = BoxPointCalc.getLineEndPoint(this.parentRect, this.parentEdge, this.commonPt);
		Point newP2 = BoxPointCalc.getLineEndPoint(this.childRect, this.childEdge, this.commonPt);
		// Both end points are taken through the same commonPt, so they share one coordinate and
		// the line stays straight. The parent rect is passed as the line's rectangle.
		this.line = new PositionableLine(newP1, newP2, this.parentRect, LineRole.SINGLE_LINE);
	}

	private void positionJoints()
	{
		this.parentJoint.setOrigin(BoxPointCalc.calcJointOrigin(this.parentRect, this.parentEdge, this.commonPt));
		this.childJoint.setOrigin(BoxPointCalc.calcJointOrigin(this.childRect, this.childEdge, this.commonPt));
	}


	private Point getCommonPoint()
	{
		if(this.parentEdge == Edge.NORTH || this.parentEdge == Edge.SOUTH)
		{
			// vertical line
			double y = this.parentEdge == Edge.NORTH ? (double) this.parentRect.getMinY() : this.parentRect.getMaxY();
			// For a north or south parent edge, y is the rect's top or bottom and x is counted
			// from its left side: minX 100 with joint offset 30 gives x 130.
			int x = this.parentRect.getMinX() + this.parentJoint.getOffset().intValue();

			if(foreignKeyGlyph.getIsPositionInitializing())
			{
				RectOverlapCalc overlapCalc = initOverlapCalc();
				// This runs only while the glyph is initializing its position. A coordinate
				// outside the overlap span moves to the overlap midpoint, and the joint offset is
				// rewritten relative to the rect so later calls rebuild the same point.
				if(overlapCalc.isOutsideOverlap(x))
				{
					x = overlapCalc.getOverlapMidCoord();
					this.parentJoint.setOffset(x - this.parentRect.getMinX());
				}
			}

			return new Point(x, y);
		}
		else // horizontal line (east or west)
		{
			// East and west edges mirror the vertical case: x is the rect's left or right side,
			// and y is minY plus the joint offset.
			double x = this.parentEdge == Edge.WEST ? (double) this.parentRect.getMinX() : this.parentRect.getMaxX();
			int y = this.parentRect.getMinY() + this.parentJoint.getOffset().intValue();

			if(foreignKeyGlyph.getIsPositionInitializing())
			{
				RectOverlapCalc overlapCalc = initOverlapCalc();
				if(overlapCalc.isOutsideOverlap(y))
				{
					y = overlapCalc.getOverlapMidCoord();
					this.parentJoint.setOffset(y - this.parentRect.getMinY());
				}
			}

			return new Point(x, y);
		}
	}

	private RectOverlapCalc initOverlapCalc()
	{
		// hasOverlap runs on this glyph before the calculator is handed back for the
		// isOutsideOverlap and getOverlapMidCoord queries.
		RectOverlapCalc overlapCalc = new RectOverlapCalc();
		overlapCalc.hasOverlap(this.foreignKeyGlyph);
		return overlapCalc;
	}
}
