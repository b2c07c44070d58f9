package com.seltatro.obdadex.sketch.command.clickAction.action;

import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.ui.zoom.Zoom;

/**
 * Sizes of click action areas, in unzoomed glyph coordinates, derived from the diagram font: an
 * action is one text line high plus padding; an icon action is square.
 */
public final class ClickActionSizeCalc {
	private final Font font;
	/**
	 * Not set by the constructor; set it before icon drawables are built, because they read its
	 * level.
	 */
	private Zoom zoom;

	/**
	 * Padding on each side of the text or icon.
	 */
	public static final int PAD = 2;

	/**
	 * The font size the icons are drawn for at their own size.
	 */
	private static final double BASE_FONT_SIZE = 13d;

	public ClickActionSizeCalc(Font font) {
		this.font = font;
	}

	public void setZoom(Zoom zoom) {
		this.zoom = zoom;
	}

	public Zoom getZoom() {
		return zoom;
	}

	public Font getFont() {
		return font;
	}

	public int getHeight() {
		// Example: a 13 pt font gives a height of 13 + 4 = 17.
		return font.getSize() + 2 * PAD;
	}

	public int getIconActionWidth() {
		return getHeight();
	}

	public int getTextActionWidth(String text) {
		return GuiHelper.getSwingStringLength(text, font) + 2 * PAD;
	}

	/**
	 * Icon scale for the font: 1.0 at 13 pt.
	 */
	public double getScaleFactor() {
		// Example: 26 pt gives 2.0. Double division keeps fractions such as 10 / 13.
		return font.getSize() / BASE_FONT_SIZE;
	}
}
