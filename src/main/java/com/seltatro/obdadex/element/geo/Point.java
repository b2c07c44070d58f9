package com.seltatro.obdadex.element.geo;

/**
 * An immutable point on the diagram in whole units. Doubles are rounded to the nearest unit.
 */
public class Point {
	private final int x_;
	private final int y_;

	/**
	 * The origin (0, 0).
	 */
	public Point() {
		this(0, 0);
	}

	public Point(int x, int y) {
		x_ = x;
		y_ = y;
	}

	public Point(double x, double y) {
		// Math.round rounds halves up, so 2.5 gives 3 and -2.5 gives -2.
		this((int) Math.round(x), (int) Math.round(y));
	}

	public int getX() {
		return x_;
	}

	public int getY() {
		return y_;
	}

	/**
	 * The straight-line distance to another point, rounded to the nearest unit.
	 */
	public int distance(Point other) {
		double dx = other.getX() - x_;
		double dy = other.getY() - y_;
		// Squaring in double keeps large coordinates from overflowing int; points 3 apart in x and
		// 4 in y give 5.
		return (int) Math.round(Math.sqrt(dx * dx + dy * dy));
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Point)) {
			return false;
		}
		Point other = (Point) obj;
		return x_ == other.x_ && y_ == other.y_;
	}

	@Override
	public int hashCode() {
		// Equal points hash alike, but different points may collide: (0, 31) and (1, 0) both give
		// 31.
		return 31 * x_ + y_;
	}

	@Override
	public String toString() {
		return "Point(" + x_ + ", " + y_ + ")";
	}
}
