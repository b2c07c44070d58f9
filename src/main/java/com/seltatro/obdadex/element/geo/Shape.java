package com.seltatro.obdadex.element.geo;

/**
 * A shape with rectangular bounds.
 */
public interface Shape {
	/**
	 * Bounds are returned as a Rectangle, whatever the actual outline.
	 */
	public Rectangle getBounds();

}
