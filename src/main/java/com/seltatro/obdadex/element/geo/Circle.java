/*
 * A circle given by its center and a whole-unit radius, whose bounds are the enclosing square.
 */
package com.seltatro.obdadex.element.geo;

/**
 * A circle given by its center and radius in whole units.
 */
public class Circle implements Shape {
	private final Point center_;
	/**
	 * Boxed from the int constructor argument, so it is never null.
	 */
	private final Integer radius_;

	public Circle(Point center, int radius) {
		center_ = center;
		radius_ = radius;
	}

	public Point getCenter() {
		return center_;
	}

	public Integer getRadius() {
		return radius_;
	}

	@Override
	public Rectangle getBounds() {
		// The square's corner is the center minus the radius on both axes; for example, center
		// (10, 20) and radius 5 give a corner at (5, 15) with width and height 10.
		return new Rectangle(center_.getX() - radius_, center_.getY() - radius_, 2 * radius_, 2 * radius_);
	}

	@Override
	public String toString() {
		return "Circle(" + center_ + ", r " + radius_ + ")";
	}
}
