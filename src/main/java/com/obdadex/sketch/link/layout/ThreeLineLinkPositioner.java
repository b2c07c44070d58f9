/*
 * Lays out a link as three lines joined by two arcs. getLinkLines places both joints from their
 * edge and offset and gets parent and child intersect points from ThreeLineIntersectCalc. It then
 * passes these to ThreeLinePositioner, which builds the parent, middle and child lines, and arcs
 * are built at the two bends. The intersect step reads the glyph's middle-line offset and throws
 * if any intersect coordinate is negative. Both helpers are created once and reused, while the
 * other fields hold the latest call's results.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.linkStrategies.arc.ArcBuilder;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ThreeLineLinkPositioner implements LinkPositioner
{
	private final ThreeLineIntersectCalc intersectCalc;
	private final ThreeLinePositioner linePositioner;
	private Point[] parentAndChildIntersects;
	private PositionableLine parentLine, childLine, middleLine;
	private Arc parentArc, childArc;
	private LinkRect parentRect, childRect;
	private JointGlyph parentJoint, childJoint;

	public ThreeLineLinkPositioner()
	{
		this.intersectCalc = new ThreeLineIntersectCalc();
		this.linePositioner = new ThreeLinePositioner();
	}

	//	PUBLIC METHODS
	@Override
	public List<PositionableLine> getLinkLines(ForeignKeyGlyph foreignKeyGlyph)
	{
		this.parentRect = foreignKeyGlyph.getParentLinkRect();
		this.childRect = foreignKeyGlyph.getChildLinkRect();
		this.parentJoint = foreignKeyGlyph.getParentJoint();
		this.childJoint = foreignKeyGlyph.getChildJoint();
		positionJoints();

		this.parentAndChildIntersects = intersectCalc.calcParentAndChildIntersects(foreignKeyGlyph);
		// reset must come before positionLines, because it loads the glyph, intersects, rects and
		// edges the line positioner works from.
		linePositioner.reset(foreignKeyGlyph, this.parentAndChildIntersects);
		positionLines();
		positionArcs();
		// The lines come in path order: parent, middle, child.
		return Arrays.asList(this.parentLine, this.middleLine, this.childLine);
	}

	@Override
	public List<Arc> getArcs()
	{
		List<Arc> arcs = new ArrayList<>();
		// Both arc fields stay null until getLinkLines has run, and null arcs are left out of the
		// list.
		if(this.parentArc != null)
		{
			arcs.add(this.parentArc);
		}
		if(this.childArc != null)
		{
			arcs.add(this.childArc);
		}
		return arcs;
	}


	// PRIVATE METHODS

	/**
	 * <p>
	 * positions the Backbone Joints as origin points.
	 * </p>
	 */
	private void positionJoints()
	{
		this.parentJoint.setOrigin(BoxPointCalc.calcJointOrigin(this.parentRect, this.parentJoint.getEdge(), this.parentJoint.getOffset()));
		this.childJoint.setOrigin(BoxPointCalc.calcJointOrigin(this.childRect, this.childJoint.getEdge(), this.childJoint.getOffset()));
	}

	/**
	 * <p>
	 * calculates the points of the new ForeignKeyGlyph lines and calls for updates to its three main lines
	 * </p>
	 */
	private void positionLines()
	{
		this.linePositioner.positionLines();
		this.parentLine = this.linePositioner.getParentLine();
		this.childLine = this.linePositioner.getChildLine();
		this.middleLine = this.linePositioner.getMiddleLine();
	}

	private void positionArcs()
	{
		updateBackbonesMaxes();
		// Arcs are built after the lines because each one joins two of them, first parent to
		// middle, then middle to child.
		this.parentArc = ArcBuilder.getArcFromLines(this.parentLine, this.middleLine, ShapeRole.PARENT_ARC);
		this.childArc = ArcBuilder.getArcFromLines(this.middleLine, this.childLine, ShapeRole.CHILD_ARC);
	}

	private void updateBackbonesMaxes()
	{
		// Each joint's maximum backbone length is set to the length of its own outer line, as just
		// positioned.
		this.parentJoint.setMaxBackboneLength(this.parentLine.getLength());
		this.childJoint.setMaxBackboneLength(this.childLine.getLength());
	}
}
