package com.obdadex.sketch.clickaction;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.ui.zoom.Zoom;

/**
 * A click action on a piece of drawn text; the text's bounds, in diagram coordinates, are its hit
 * area. The color is that of the area behind the text, the text's own color when none is given.
 */
public abstract class TextClickAction implements ClickAction {
	private final TextRenderable textRenderable;
	private final Rectangle bounds;
	private final Color color;
	private final Zoom zoom;

	public TextClickAction(TextRenderable textRenderable, Rectangle bounds, Zoom zoom) {
		// The fill color is read once, here. A later change to the text's fill color is not seen
		// by this action.
		this(textRenderable, bounds, textRenderable.getFillColor(), zoom);
	}

	public TextClickAction(TextRenderable textRenderable, Rectangle bounds, Color color, Zoom zoom) {
		this.textRenderable = textRenderable;
		this.bounds = bounds;
		this.color = color;
		this.zoom = zoom;
	}

	public TextRenderable getTextRenderable() {
		return textRenderable;
	}

	public Color getColor() {
		return color;
	}

	@Override
	public boolean contains(Point point) {
		// Only the bounds decide a hit; the zoom plays no part.
		return bounds.contains(point);
	}

	@Override
	public String toString() {
		// The text is read at call time, so it shows the current text.
		return "text=" + textRenderable.getText() + ", bounds=" + bounds;
	}
}
