package com.seltatro.obdadex.sketch.j2d.draw;

import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;

/**
 * Something that paints itself on a canvas at a zoom level.
 */
public interface IDrawable {
	/**
	 * Paints on the graphics context, scaling diagram coordinates by the zoom level.
	 */
	void draw(GraphicsContext gc, Zoom zoom);

	/**
	 * The name the drawable is known by. setName replaces it.
	 */
	String getName();

	void setName(String name);
}
