package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc.ArcCompensator;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

/**
 * This class positions the three lines of a ForeignKeyGlyph leaving room for Arcs to be rendered relative to the
 * resulting
 * PositionableLine objects.
 */
public final class ThreeLinePositioner
{
	/**
	 * Instances are reused across links through reset; the line fields keep the previous link's
	 * lines.
	 */
	private final ArcCompensator arcCompensator;
	//intersects
	private Point childIntersect, parentIntersect;
	//points
	private Point childEndPointA, childEndPointB;
	private Point middleLineStart, middleLineEnd;
	private Point parentEndPointA, parentEndPointB;
	//lines
	private PositionableLine parentLine, middleLine, childLine;

	private Edge parentEdge, childEdge;

	private ForeignKeyGlyph foreignKeyGlyph;
	private LinkRect parentLinkRect, childLinkRect;


	public ThreeLinePositioner()
	{
		this.arcCompensator = new ArcCompensator();
	}


	/**** Public Methods for ThreeLinePositioner *****/

	/**
	 * Loads the link and its intersects for the next call of positionLines().
	 *
	 * @param foreignKeyGlyph - the link which will be recalculated
	 * @param parentAndChildIntersects - mandatory Array where [0] is the parent intersect point and [1] is the child intersect
	 * Point
	 */
	public void reset(ForeignKeyGlyph foreignKeyGlyph, Point[] parentAndChildIntersects)
	{
		this.foreignKeyGlyph = foreignKeyGlyph;
		// The array must hold at least two points, or this throws.
		this.parentIntersect = parentAndChildIntersects[0];
		this.childIntersect = parentAndChildIntersects[1];

		this.parentLinkRect = foreignKeyGlyph.getParentLinkRect();
		this.childLinkRect = foreignKeyGlyph.getChildLinkRect();
		this.parentEdge = foreignKeyGlyph.getParentJoint().getEdge();
		this.childEdge = foreignKeyGlyph.getChildJoint().getEdge();
	}

	/**
	 * <p>
	 * calculates the points of the new ForeignKeyGlyph lines and creates new
	 * Line objects for all three lines.
	 * </p>
	 */
	public void positionLines()
	{
		calcEndPoints();
		updateLines();
	}

	/* PRIVATE HELPERS - CALCULATORS */

	private void calcEndPoints()
	{
		this.parentEndPointA = getBoxPoint(this.parentLinkRect, this.parentEdge, this.parentIntersect);
		this.parentEndPointB = getArcPoint(this.parentEdge, this.parentIntersect);
		// Middle points depend only on the intersects, so this order does not matter; it mirrors
		// the parent-middle-child path.
		calcMiddleLinePoints();
		this.childEndPointA = getBoxPoint(this.childLinkRect, this.childEdge, this.childIntersect);
		this.childEndPointB = getArcPoint(this.childEdge, this.childIntersect);
	}

	private void calcMiddleLinePoints()
	{
		// a line between the two intersect points
		Line preArcMiddleLine = new Line(this.parentIntersect, this.childIntersect);
		// Each end is pulled inward by the compensation amount, leaving room for the arcs. For
		// example, y from 100 to 200 with amount 10 becomes 110 to 190.
		if(preArcMiddleLine.isVertical())
		{
			int preY1 = preArcMiddleLine.getP1().getY();
			int preY2 = preArcMiddleLine.getP2().getY();

			int postY1, postY2;
			// Checking direction keeps both ends shrinking toward the centre whichever intersect
			// is larger. If the span is under twice the amount, the ends cross over.
			if(preY1 < preY2)
			{
				postY1 = preY1 + ArcCompensator.getArcCompensationAmount();
				postY2 = preY2 - ArcCompensator.getArcCompensationAmount();
			}
			else
			{
				postY1 = preY1 - ArcCompensator.getArcCompensationAmount();
				postY2 = preY2 + ArcCompensator.getArcCompensationAmount();
			}
			int x = preArcMiddleLine.getP1().getX();
			this.middleLineStart = new Point(x, postY1);
			this.middleLineEnd = new Point(x, postY2);
		}
		else // horizontal line
		{
			int preX1 = preArcMiddleLine.getP1().getX();
			int preX2 = preArcMiddleLine.getP2().getX();

			int postX1, postX2;
			if(preX1 < preX2)
			{
				postX1 = preX1 + ArcCompensator.getArcCompensationAmount();
				postX2 = preX2 - ArcCompensator.getArcCompensationAmount();
			}
			else
			{
				postX1 = preX1 - ArcCompensator.getArcCompensationAmount();
				postX2 = preX2 + ArcCompensator.getArcCompensationAmount();
			}
			int y = preArcMiddleLine.getP1().getY();
			this.middleLineStart = new Point(postX1, y);
			this.middleLineEnd = new Point(postX2, y);
		}
	}

	// PRIVATE HELPERS - UPDATERS

	private void updateLines()
	{
		checkCreateLines();
		// Writes the joint edges back unchanged; the edges were read from these joints in reset.
		foreignKeyGlyph.getParentJoint().setEdge(this.parentEdge);
		foreignKeyGlyph.getChildJoint().setEdge(this.childEdge);
	}

	private void checkCreateLines()
	{
		if(this.parentLine == null)
		{
			// First use creates lines with their default rects and roles.
			this.parentLine = new PositionableLine(this.parentEndPointA, this.parentEndPointB, this.parentLinkRect,
					LineRole.PARENT_LINE);
		}
		else
		{
			// On reuse, the current link's rect and role are used and the absolute position is
			// refreshed against the glyph.
			this.parentLine = new PositionableLine(this.parentEndPointA, this.parentEndPointB, this.parentLinkRect,
					LineRole.PARENT_LINE);
			this.parentLine.updateAbs(foreignKeyGlyph);
		}

		if(this.middleLine == null)
		{
			this.middleLine = new PositionableLine(this.middleLineStart, this.middleLineEnd, this.parentLinkRect,
					LineRole.MIDDLE_LINE);
		}
		else
		{
			this.middleLine = new PositionableLine(this.middleLineStart, this.middleLineEnd, this.parentLinkRect,
					LineRole.MIDDLE_LINE);
			this.middleLine.updateAbs(foreignKeyGlyph);
		}

		if(this.childLine == null)
		{
			this.childLine = new PositionableLine(this.childEndPointA, this.childEndPointB, this.childLinkRect,
					LineRole.CHILD_LINE);
		}
		else
		{
			this.childLine = new PositionableLine(this.childEndPointA, this.childEndPointB, this.childLinkRect,
					LineRole.CHILD_LINE);
			this.childLine.updateAbs(foreignKeyGlyph);
		}

	}

	// PRIVATE HELPERS - GETTERS


	/**
	 * this is the terminating (B) end point of a parent or child line, compensated for the arc which joins it to the
	 * middle line.
	 *
	 * @param edge - the Edge which this line will "emerge" from
	 * @param intersect - origin point
	 * @return the arc compensated point for "intersect" on the given edge
	 */
	private Point getArcPoint(Edge edge, Point intersect)
	{
		return this.arcCompensator.getArcCompensatedPoint(edge, intersect);
	}

	/**
	 * this is the beginning point (A end point) of a parent or child line. The other end of these lines is the Arc Point
	 *
	 * @param box - the Rectangle which determines this end point
	 * @param edge - the Edge which determines the location where this point lies
	 * @param intersect - a Point which determines this end point's location on the linear axis of the "edge"
	 * @return the point where the Rectangle "box" meets the Line object used to construct
	 * this point
	 */
	private Point getBoxPoint(Rectangle box, Edge edge, Point intersect)
	{
		return BoxPointCalc.getLineEndPoint(box, edge, intersect);
	}

	public PositionableLine getChildLine()
	{
		return this.childLine;
	}

	public PositionableLine getMiddleLine()
	{
		return this.middleLine;
	}

	public PositionableLine getParentLine()
	{
		return this.parentLine;
	}
}
