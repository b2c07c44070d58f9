package com.seltatro.obdadex.fx.diagram.scroll;

/**
 * The one manager for locating glyphs in diagram views.
 */
public final class GlyphLocateMgr {
	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	private static final GlyphLocateMgr instance__ = new GlyphLocateMgr();

	private GlyphLocateMgr() {
	}

	public static GlyphLocateMgr getInstance() {
		return instance__;
	}
}
