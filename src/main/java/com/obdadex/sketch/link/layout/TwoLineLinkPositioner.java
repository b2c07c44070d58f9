package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.linkStrategies.SelfJoinPositioner;
import com.seltatro.obdadex.sketch.linkStrategies.arc.ArcBuilder;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc.ArcCompensator;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lays out a two-line link: a parent line straight out of the parent joint's edge and a child line
 * straight out of the child joint's edge, at right angles, joined by one arc where they meet. A
 * self join instead loops out of the top of its box and back into its right side around the top
 * right corner.
 */
public final class TwoLineLinkPositioner implements LinkPositioner
{
	/** How far in from the box's top right corner the joints of a self join sit. */
	private static final int SELF_JOIN_INSET = 20;
	/** How far out past the box the lines of a self join reach at least. */
	private static final int SELF_JOIN_REACH = 20;

	private final ArcCompensator arcCompensator = new ArcCompensator();
	/**
	 * Hold the last layout. getArcs reads arc from it, so before the first getLinkLines it returns
	 * an empty list.
	 */
	private LinkRect parentRect, childRect;
	private JointGlyph parentJoint, childJoint;
	private PositionableLine parentLine, childLine;
	private Arc arc;

	//	PUBLIC METHODS
	/**
	 * Sets both joint origins from their edges and offsets and returns the parent line, then the
	 * child line. Each joint's backbone may be as long as its line.
	 */
	@Override
	public List<PositionableLine> getLinkLines(ForeignKeyGlyph foreignKeyGlyph)
	{
		this.parentRect = foreignKeyGlyph.getParentLinkRect();
		this.childRect = foreignKeyGlyph.getChildLinkRect();
		this.parentJoint = foreignKeyGlyph.getParentJoint();
		this.childJoint = foreignKeyGlyph.getChildJoint();
		// A self join ignores the joints' stored edges and offsets; otherwise both are used as
		// stored.
		if(foreignKeyGlyph.getIsSelfJoin())
		{
			positionSelfJoin();
		}
		else
		{
			positionLines();
		}
		// Runs after either branch, once both lines exist. It caps each joint's backbone at the
		// length of its own line.
		this.parentJoint.setMaxBackboneLength(this.parentLine.getLength());
		this.childJoint.setMaxBackboneLength(this.childLine.getLength());
		return Arrays.asList(this.parentLine, this.childLine);
	}

	/**
	 * The arc of the last layout; empty if the lines already touched.
	 */
	@Override
	public List<Arc> getArcs()
	{
		List<Arc> arcs = new ArrayList<>();
		if(this.arc != null)
		{
			arcs.add(this.arc);
		}
		return arcs;
	}

	// PRIVATE METHODS

	private void positionLines()
	{
		Edge parentEdge = this.parentJoint.getEdge();
		Edge childEdge = this.childJoint.getEdge();
		Point parentOrigin = BoxPointCalc.calcJointOrigin(this.parentRect, parentEdge, this.parentJoint.getOffset());
		Point childOrigin = BoxPointCalc.calcJointOrigin(this.childRect, childEdge, this.childJoint.getOffset());
		this.parentJoint.setOrigin(parentOrigin);
		this.childJoint.setOrigin(childOrigin);

		// A line out of a north or south edge keeps its x and one out of a west or east edge its
		// y, so the corner takes one coordinate from each origin. E.g. parent on NORTH at (130, 200)
		// and child on EAST at (80, 150) meet at (130, 150).
		Point corner = (parentEdge == Edge.NORTH || parentEdge == Edge.SOUTH) ?
				new Point(parentOrigin.getX(), childOrigin.getY()) : new Point(childOrigin.getX(), parentOrigin.getY());

		// Both lines stop short of the corner to leave room for the arc.
		this.parentLine = new PositionableLine(parentOrigin, this.arcCompensator.getArcCompensatedPoint(parentEdge, corner),
				this.parentRect, LineRole.PARENT_LINE);
		this.childLine = new PositionableLine(childOrigin, this.arcCompensator.getArcCompensatedPoint(childEdge, corner),
				this.childRect, LineRole.CHILD_LINE);
		// The arc bridges the gap the compensated line ends leave at the corner.
		this.arc = ArcBuilder.getArcFromLines(this.parentLine, this.childLine, ShapeRole.PARENT_ARC);
	}

	/**
	 * The parent joint sits on the top edge and the child joint on the right edge, each
	 * SELF_JOIN_INSET from the top right corner (at most half the edge); stored offsets are not
	 * used. The lines run out from the box far enough that a quarter circle around the point
	 * level with both joints joins their ends.
	 */
	private void positionSelfJoin()
	{
		// setEdge changes the joints themselves, so they keep these edges after the layout.
		this.parentJoint.setEdge(SelfJoinPositioner.PARENT_EDGE);
		this.childJoint.setEdge(SelfJoinPositioner.CHILD_EDGE);

		// Halving the edge keeps a joint on a small box. E.g. a box from (100, 50) to (300, 150)
		// gives x = 280 and y = 70; with a width of 30, the inset is 15.
		int x = this.parentRect.getMaxX() - Math.min(SELF_JOIN_INSET, this.parentRect.getWidth() / 2);
		int y = this.childRect.getMinY() + Math.min(SELF_JOIN_INSET, this.childRect.getHeight() / 2);
		Point parentOrigin = new Point(x, this.parentRect.getMinY());
		Point childOrigin = new Point(this.childRect.getMaxX(), y);
		this.parentJoint.setOrigin(parentOrigin);
		this.childJoint.setOrigin(childOrigin);

		// The loop is a quarter circle around (x, y); its radius reaches SELF_JOIN_REACH past the
		// farther of the two edges.
		int radius = Math.max(y - this.parentRect.getMinY(), this.childRect.getMaxX() - x) + SELF_JOIN_REACH;
		// For that box, radius = max(20, 20) + 20 = 40, so the ends are (280, 30) and (320, 70).
		Point parentEnd = new Point(x, y - radius);
		Point childEnd = new Point(x + radius, y);
		this.parentLine = new PositionableLine(parentOrigin, parentEnd, this.parentRect, LineRole.SELF_JOIN_VERTICAL_LINE);
		this.childLine = new PositionableLine(childOrigin, childEnd, this.childRect, LineRole.SELF_JOIN_HORIZONTAL_LINE);
		// (x, y) is radius away from both ends, so the arc is a true quarter circle.
		this.arc = ArcBuilder.getArc(parentEnd, childEnd, new Point(x, y), ShapeRole.PARENT_ARC);
	}
}
