package com.obdadex.sketch.highlight;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.List;

/**
 * A glyph that can draw a highlight outline around itself, for example while the mouse is over
 * it or while it is selected.
 */
public interface HighlightableGlyph {
	/**
	 * Returns the drawables for the outline, built for the given diagram.
	 */
	List<IDrawable> getHilightDrawables(Diagram diagram);
}
