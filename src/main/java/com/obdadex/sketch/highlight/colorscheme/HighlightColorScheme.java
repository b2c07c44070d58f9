/*
 * Contract for anything that hands out an ordered list of highlight colours.
 */
package com.obdadex.sketch.highlight.colorscheme;

import com.seltatro.obdadex.element.ui.Color;

import java.util.List;

public interface HighlightColorScheme {
	
	List<Color> getColors();
	
}
