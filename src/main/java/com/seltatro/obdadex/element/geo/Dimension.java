/*
 * An immutable width and height, compared by value, so two instances with the same sizes are equal
 * and hash alike.
 */
package com.seltatro.obdadex.element.geo;

/**
 * An immutable width and height in whole units.
 */
public class Dimension {
	private final int width_;
	private final int height_;

	public Dimension(int width, int height) {
		width_ = width;
		height_ = height;
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Dimension)) {
			return false;
		}
		Dimension other = (Dimension) obj;
		// Equality needs both sizes to match; the order of width and height matters.
		return width_ == other.width_ && height_ == other.height_;
	}

	@Override
	public int hashCode() {
		// For example, 3 x 4 hashes to 31 * 3 + 4 = 97; different sizes can collide, such as 0 x
		// 31 and 1 x 0, which both give 31.
		return 31 * width_ + height_;
	}

	@Override
	public String toString() {
		return "Dimension(" + width_ + " x " + height_ + ")";
	}
}
