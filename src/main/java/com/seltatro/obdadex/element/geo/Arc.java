package com.seltatro.obdadex.element.geo;

import com.seltatro.obdadex.diagram.ShapeRole;

/**
 * A quarter-circle arc from a start point to an end point, for the rounded corner between two
 * link lines at right angles. Its radius is the distance along either axis between the ends. It
 * is drawn from start to end turning counter-clockwise on screen (y down), the shorter way round.
 */
public class Arc implements Shape {
	private final Point start_;
	private final Point end_;
	private final ShapeRole shapeRole_;

	public Arc(Point start, Point end, ShapeRole shapeRole) {
		start_ = start;
		end_ = end;
		shapeRole_ = shapeRole;
	}

	public Point getStart() {
		return start_;
	}

	public Point getEnd() {
		return end_;
	}

	public ShapeRole getShapeRole() {
		return shapeRole_;
	}

	@Override
	public Rectangle getBounds() {
		// For a quarter circle aligned to the axes, the chord's box equals the arc's box: ends
		// (10,0) and (0,10) give 0,0 with size 10x10.
		return new Line(start_, end_).getBounds();
	}

	@Override
	public String toString() {
		return "Arc(" + start_ + " to " + end_ + ", " + shapeRole_ + ")";
	}
}
