/*
 * Checks that MathUtil.getMixMaxRect returns the bounding rectangle of two inputs, for both
 * overlapping and separated rectangles.
 */
package com.seltatro.obdadex.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.element.geo.Rectangle;

import org.junit.jupiter.api.Test;

class MathUtilTest {
	@Test
	void unitesTwoRectangles() {
		// The second rectangle ends at 15 on both axes, so the union spans 0 to 15.
		Rectangle union = MathUtil.getMixMaxRect(new Rectangle(0, 0, 10, 10), new Rectangle(5, 5, 10, 10));
		assertEquals(0, union.getX());
		assertEquals(0, union.getY());
		assertEquals(15, union.getWidth());
		assertEquals(15, union.getHeight());

		// x runs from -10 to 25, giving width 35, and y runs from 30 to 50, giving height 20.
		Rectangle apart = MathUtil.getMixMaxRect(new Rectangle(20, 30, 5, 5), new Rectangle(-10, 40, 5, 10));
		assertEquals(-10, apart.getX());
		assertEquals(30, apart.getY());
		assertEquals(35, apart.getWidth());
		assertEquals(20, apart.getHeight());
	}
}
