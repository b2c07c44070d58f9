/*
 * Adds a whole-unit corner radius to a Rectangle; bounds and containment come unchanged from
 * Rectangle, while the radius joins equality, hashing and text.
 */
package com.seltatro.obdadex.element.geo;

/**
 * A rectangle drawn with rounded corners of the given radius.
 */
public class RoundedRectangle extends Rectangle {
	private final int radius_;

	public RoundedRectangle(int x, int y, int width, int height, int radius) {
		super(x, y, width, height);
		radius_ = radius;
	}

	/**
	 * Rectangle rounds the position and size to whole units; the radius is already whole.
	 */
	public RoundedRectangle(double x, double y, double width, double height, int radius) {
		super(x, y, width, height);
		radius_ = radius;
	}

	public RoundedRectangle(Rectangle rect, int radius) {
		this(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), radius);
	}

	public int getRadius() {
		return radius_;
	}

	@Override
	public boolean equals(Object obj) {
		// Rectangle.equals accepts only the exact same class, so the cast is reached only for a
		// RoundedRectangle, and a plain Rectangle with the same bounds never equals one.
		return super.equals(obj) && radius_ == ((RoundedRectangle) obj).radius_;
	}

	@Override
	public int hashCode() {
		return 31 * super.hashCode() + radius_;
	}

	@Override
	public String toString() {
		return "RoundedRectangle(" + getX() + ", " + getY() + ", " + getWidth() + " x " + getHeight() + ", r " + radius_ + ")";
	}
}
