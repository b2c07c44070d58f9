package com.obdadex.sketch.clickaction;

import com.seltatro.obdadex.element.geo.Point;

/**
 * Something on a diagram that does its work when the user clicks inside it.
 */
public interface ClickAction {
	/**
	 * contains takes unzoomed diagram points, so a click on a zoomed view must be scaled back
	 * before it is tested.
	 */
	void doAction();

	/**
	 * @param point a point in unzoomed diagram coordinates
	 */
	boolean contains(Point point);
}
