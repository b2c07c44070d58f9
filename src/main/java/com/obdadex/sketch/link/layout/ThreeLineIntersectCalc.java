package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

/**
 * Calculates the parent and child intersect points of a three line link.
 */
public final class ThreeLineIntersectCalc
{
	private ForeignKeyGlyph foreignKeyGlyph;

	/**
	 * This method is needed to provide parent and child links with a common intersect in three line
	 * scenario
	 *
	 * @return an array of two points [0] a parent intersect point
	 * [1] a child intersect point
	 */
	public Point[] calcParentAndChildIntersects(ForeignKeyGlyph foreignKeyGlyph)
	{
		this.foreignKeyGlyph = foreignKeyGlyph;
		JointGlyph parentJoint = foreignKeyGlyph.getParentJoint();
		JointGlyph childJoint = foreignKeyGlyph.getChildJoint();
		// Both intersects use the same middleLineOffset measured from the glyph's min corner, so
		// they share one coordinate and the middle line between them is straight.
		Point parentIntersect = calcIntersect(parentJoint, foreignKeyGlyph.getParentLinkRect());
		Point childIntersect = calcIntersect(childJoint, foreignKeyGlyph.getChildLinkRect());
		validateIntersects(parentIntersect, childIntersect);

		return new Point[]{parentIntersect, childIntersect};
	}

	/******* PRIVATE HELPERS ********/

	private Point calcIntersect(JointGlyph jointGlyph, LinkRect linkRect)
	{
		Edge edge = jointGlyph.getEdge();
		double localX, localY;

		// Throws if the middle line offset is null, so it must be set before a three-line layout.
		// Any fraction is dropped.
		double middleLineOffset = foreignKeyGlyph.getMiddleLineOffset().intValue();

		if(edge == Edge.NORTH || edge == Edge.SOUTH)
		{
			// For north/south edges the joint offset fixes x, and the middle offset fixes y from
			// the glyph's minY, e.g. minY 50 and offset 20 give y = 70.
			localX = linkRect.getX() + jointGlyph.getOffset().intValue();
			localY = foreignKeyGlyph.getMinY() + middleLineOffset;
		}
		else // west or east
		{
			localX = foreignKeyGlyph.getMinX() + middleLineOffset;
			localY = linkRect.getY() + jointGlyph.getOffset().intValue();
		}

		return new Point(localX, localY);
	}

	private void validateIntersects(Point parentIntersect, Point childIntersect)
	{
		// Negative coordinates mean the offsets put the link outside the drawable area, so layout
		// stops with an exception.
		if(parentIntersect.getX() < 0 || parentIntersect.getY() < 0 || childIntersect.getX() < 0 || childIntersect.getY() < 0)
		{
			throw new IllegalStateException("Intersect has negative coordiante. Parent intersect: " +
					parentIntersect.toString() + ", child intersect: " + childIntersect.toString());
		}
	}
}
