package com.seltatro.obdadex.element.geo;

/**
 * A straight line from P1 to P2 in whole units.
 */
public class Line implements Shape {
	private final Point p1_;
	private final Point p2_;

	public Line(Point p1, Point p2) {
		p1_ = p1;
		p2_ = p2;
	}

	/**
	 * Coordinates are rounded to the nearest unit.
	 */
	public Line(double x1, double y1, double x2, double y2) {
		this(new Point(x1, y1), new Point(x2, y2));
	}

	public Point getP1() {
		return p1_;
	}

	public Point getP2() {
		return p2_;
	}

	public int getX1() {
		return p1_.getX();
	}

	public int getY1() {
		return p1_.getY();
	}

	public int getX2() {
		return p2_.getX();
	}

	public int getY2() {
		return p2_.getY();
	}

	/**
	 * True when both ends share one y. A line of zero length counts as horizontal.
	 */
	protected boolean calcIsHorizontal() {
		return getY1() == getY2();
	}

	public boolean isHorizontal() {
		return calcIsHorizontal();
	}

	/**
	 * True when both ends share one x.
	 */
	public boolean isVertical() {
		return getX1() == getX2();
	}

	/**
	 * The distance from a point to the infinite line through P1 and P2, rounded to the nearest
	 * unit. A line of zero length gives the distance to P1.
	 */
	public int pointInfiniteLineDist(Point pt) {
		double dx = getX2() - getX1();
		double dy = getY2() - getY1();
		double length = Math.sqrt(dx * dx + dy * dy);
		// A zero length would divide by zero below, so the distance to P1 is used instead.
		if (length == 0) {
			return p1_.distance(pt);
		}
		// The cross product's magnitude is the parallelogram's area, and dividing by the base
		// gives the height. For (0,0)-(10,0) and point (3,4): 10*4 - 0 = 40, and 40/10 = 4.
		double cross = dx * (pt.getY() - getY1()) - dy * (pt.getX() - getX1());
		return (int) Math.round(Math.abs(cross) / length);
	}

	@Override
	public Rectangle getBounds() {
		int minX = Math.min(getX1(), getX2());
		int minY = Math.min(getY1(), getY2());
		// Absolute sizes make a reversed line give the same box: (5,8) to (2,1) gives 2,1 with
		// size 3x7.
		return new Rectangle(minX, minY, Math.abs(getX2() - getX1()), Math.abs(getY2() - getY1()));
	}

	@Override
	public String toString() {
		return "Line(" + p1_ + " to " + p2_ + ")";
	}
}
