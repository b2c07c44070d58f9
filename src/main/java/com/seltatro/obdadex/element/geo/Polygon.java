/*
 * Holds a closed outline's points in the live list that getPoints returns, and reduces them to the
 * smallest axis-aligned Rectangle around them.
 */
package com.seltatro.obdadex.element.geo;

import java.util.ArrayList;
import java.util.List;

/**
 * A closed outline through the given points in order.
 */
public class Polygon implements Shape {
	private List<Point> points_ = new ArrayList<>();

	public List<Point> getPoints() {
		return points_;
	}

	@Override
	public Rectangle getBounds() {
		// With no points the sentinels below would never be replaced, so a zero-size rectangle at
		// the origin is returned instead.
		if (points_.isEmpty()) {
			return new Rectangle(0, 0);
		}
		int minX = Integer.MAX_VALUE;
		int minY = Integer.MAX_VALUE;
		int maxX = Integer.MIN_VALUE;
		int maxY = Integer.MIN_VALUE;
		for (Point point : points_) {
			minX = Math.min(minX, point.getX());
			minY = Math.min(minY, point.getY());
			maxX = Math.max(maxX, point.getX());
			maxY = Math.max(maxY, point.getY());
		}
		// Points (2, 5) and (8, 1) give Rectangle(2, 1, 6, 4).
		return new Rectangle(minX, minY, maxX - minX, maxY - minY);
	}
}
