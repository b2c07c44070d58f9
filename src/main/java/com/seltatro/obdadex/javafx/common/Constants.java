package com.seltatro.obdadex.javafx.common;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;

/**
 * Shared values of the JavaFX screens and drawing.
 */
public final class Constants {
	/**
	 * The colour a line is stroked in unless it is given one.
	 */
	public static final Color STROKE_DEFAULT_COLOR = Colors.BLACK;

	/**
	 * No instances; the class only holds values.
	 */
	private Constants() {
	}
}
