/*
 * Produces connecting lines for a foreign key glyph under the right-angle strategy. getLinkLines
 * stores the glyph in a field, then returns null for a self join or delegates to
 * getLinkLinesDispatch, which returns a new empty list. The edge, angle and follower-position
 * values are read through getters.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.linkStrategies.SelfJoinPositioner;

import java.util.ArrayList;
import java.util.List;

public class RightAngleLinkUpdater {
	private ForeignKeyGlyph foreignKeyGlyph;
	private SelfJoinPositioner selfJoinCalc_ = new SelfJoinPositioner();
	private int edgeA_, edgeB_;
	private boolean useFollowerPos_;
	private double angleA_, angleB_;
	public static final int MINIMUM_OVERLAP = 8;
	public static final int CLOSE_ANGLE = 45;
	private Diagram diagram;

	public RightAngleLinkUpdater() {
	}

	public List<Line> getLinkLines(ForeignKeyGlyph fkGlyph) {

		// The glyph is stored before the self-join check, so this field is replaced on every call,
		// including calls that return null.
		foreignKeyGlyph = fkGlyph;

		// Self joins return null rather than an empty list, so callers must check for null before
		// iterating.
		if (fkGlyph.getIsSelfJoin()) {
			return null;
		} else {
			return getLinkLinesDispatch();
		}
	}

	public void setDiagram(Diagram diagram) {
		this.diagram = diagram;
	}

	private List<Line> getLinkLinesDispatch() {
		return new ArrayList<Line>();
	}

	private void doUserLayout() {

	}

	public int getEdgeA() {
		return edgeA_;
	}

	public int getEdgeB() {
		return edgeB_;
	}

	public boolean getUseFollowerPos() {
		return useFollowerPos_;
	}

	public double getAngleA() {
		return angleA_;
	}

	public double getAngleB() {
		return angleB_;
	}
}
