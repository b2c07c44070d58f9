package com.seltatro.obdadex.sketch.interfaces;

import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.Collection;
import java.util.List;

/**
 * A glyph drawn from renderables, with click actions on parts of it: those of its store work
 * whenever it is drawn, those with drawables only while the mouse is over it.
 */
public interface IRenderedGlyph extends Glyph {
	/**
	 * Rectangles, texts and icons relative to the glyph's bounds origin. Each call builds them
	 * anew and renews the click actions of the store to match.
	 */
	List<Renderable> getRenderables();

	/**
	 * The click actions of the last drawn renderables, in diagram coordinates.
	 */
	ClickActionStore getClickActionStore();

	/**
	 * The buttons of the click actions shown while the mouse is over the glyph, in panel
	 * coordinates at the render config zoom.
	 */
	Collection<IDrawable> getClickActionDrawables();
}
