package com.seltatro.obdadex.element.geo;

/**
 * An immutable axis-aligned rectangle in whole units, given by its top left corner (x, y), its
 * width and its height. Doubles are rounded to the nearest unit. The maximum coordinates are
 * x + width and y + height, and the edges count as inside.
 */
public class Rectangle implements Shape {
	private final int x_;
	private final int y_;
	private final int width_;
	private final int height_;

	public Rectangle(int x, int y, int width, int height) {
		x_ = x;
		y_ = y;
		width_ = width;
		height_ = height;
	}

	public Rectangle(double x, double y, double width, double height) {
		// Each value is rounded on its own, so x 0.4 and width 0.4 give 0 and 0, a maximum of 0
		// where 0.8 would round to 1.
		this((int) Math.round(x), (int) Math.round(y), (int) Math.round(width), (int) Math.round(height));
	}

	/**
	 * A rectangle of the given size at the origin.
	 */
	public Rectangle(int width, int height) {
		this(0, 0, width, height);
	}

	/**
	 * The rectangle spanned by two corners, top left and bottom right.
	 */
	public Rectangle(Point topLeft, Point bottomRight) {
		// Size is the difference of the corners, so a bottomRight left of or above topLeft gives a
		// negative width or height.
		this(topLeft.getX(), topLeft.getY(), bottomRight.getX() - topLeft.getX(), bottomRight.getY() - topLeft.getY());
	}

	public int getX() {
		return x_;
	}

	public int getY() {
		return y_;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}

	public int getMinX() {
		return x_;
	}

	public int getMinY() {
		return y_;
	}

	public int getMaxX() {
		// x 5 and width 10 give 15, and contains counts both 5 and 15 as inside.
		return x_ + width_;
	}

	public int getMaxY() {
		return y_ + height_;
	}

	/**
	 * The middle x, rounded down: x 10 and width 5 give 12.
	 */
	public int getCenterX() {
		return x_ + width_ / 2;
	}

	public int getCenterY() {
		// y 10 and height 5 give 12, as getCenterX does.
		return y_ + height_ / 2;
	}

	/**
	 * The top left corner.
	 */
	public Point getOrigin() {
		return new Point(x_, y_);
	}

	public boolean contains(int x, int y) {
		// Edges are inclusive: Rectangle(0, 0, 10 x 10) contains (10, 10).
		return x >= getMinX() && x <= getMaxX() && y >= getMinY() && y <= getMaxY();
	}

	public boolean contains(Point pt) {
		return contains(pt.getX(), pt.getY());
	}

	/**
	 * True when the other rectangle lies wholly inside this one.
	 */
	public boolean contains(Rectangle other) {
		// Checking the two opposite corners is enough for axis-aligned rectangles of non-negative
		// size.
		return contains(other.getMinX(), other.getMinY()) && contains(other.getMaxX(), other.getMaxY());
	}

	@Override
	public Rectangle getBounds() {
		// The rectangle is immutable, so it serves as its own bounds without a copy.
		return this;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// Comparing classes rather than using instanceof keeps a RoundedRectangle from equalling a
		// plain Rectangle of the same box, so equals stays symmetric.
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		Rectangle other = (Rectangle) obj;
		return x_ == other.x_ && y_ == other.y_ && width_ == other.width_ && height_ == other.height_;
	}

	@Override
	public int hashCode() {
		int hash = x_;
		hash = 31 * hash + y_;
		hash = 31 * hash + width_;
		return 31 * hash + height_;
	}

	@Override
	public String toString() {
		return "Rectangle(" + x_ + ", " + y_ + ", " + width_ + " x " + height_ + ")";
	}
}
