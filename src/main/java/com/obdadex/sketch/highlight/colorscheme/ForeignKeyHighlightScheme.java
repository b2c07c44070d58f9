/*
 * Provides one shared instance, reached through getInstance, whose six-entry colour list repeats
 * each of three blue highlight shades twice in a row.
 */
package com.obdadex.sketch.highlight.colorscheme;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;

import java.util.Arrays;
import java.util.List;

public class ForeignKeyHighlightScheme implements HighlightColorScheme {
	
	private static final ForeignKeyHighlightScheme INSTANCE = new ForeignKeyHighlightScheme();

	private static final List<Color> COLORS;

	static {
		// Arrays.asList gives a fixed-size list, so callers of getColors cannot add or remove
		// entries, though set would still replace one.
		COLORS = Arrays.asList(Colors.getBlueHiLightB(),
								Colors.getBlueHiLightB(),
                               Colors.getBlueHiLightC(),
                               Colors.getBlueHiLightC(),
                               Colors.getBlueHiLightD(),
                               Colors.getBlueHiLightD());
	}

	private ForeignKeyHighlightScheme() {
		
	}

	public static ForeignKeyHighlightScheme getInstance() {
		return INSTANCE;
	}

	@Override
	public List<Color> getColors() {
		return COLORS;
	}

	public Color getLastColor() {
		// Returns the final entry, the second D shade; an empty list would throw here, but the
		// static block always fills six.
		return COLORS.get(COLORS.size() - 1);
	}
}
