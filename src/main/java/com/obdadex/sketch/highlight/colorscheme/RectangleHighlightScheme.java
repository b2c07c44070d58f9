/*
 * Provides one shared instance, reached through getInstance, whose list holds three blue highlight
 * shades once each, in B, C, D order, unlike the doubled entries of the foreign-key scheme.
 */
package com.obdadex.sketch.highlight.colorscheme;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;

import java.util.Arrays;
import java.util.List;

public class RectangleHighlightScheme implements HighlightColorScheme {
	
	/**
	 * INSTANCE is created before the static block assigns COLORS, which does no harm because the
	 * constructor never reads COLORS.
	 */
	private static final RectangleHighlightScheme INSTANCE = new RectangleHighlightScheme();

	private static final List<Color> COLORS;

	static {
		COLORS = Arrays.asList(Colors.getBlueHiLightB(),
                               Colors.getBlueHiLightC(),
                               Colors.getBlueHiLightD()
		);
	}

	private RectangleHighlightScheme() {
		
	}

	public static RectangleHighlightScheme getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Color> getColors() {
		return COLORS;
	}

	/**
	 * Yields the D shade, the third and last entry.
	 */
	public Color getLastColor() {
		return COLORS.get(COLORS.size() - 1);
	}
}
