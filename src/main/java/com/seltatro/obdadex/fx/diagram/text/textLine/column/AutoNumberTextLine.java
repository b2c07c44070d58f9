package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the auto-number line of text on a column
 *
 */
@Deprecated
public class AutoNumberTextLine extends GlyphTextLine
{
	// constructor params
	private Column column;

	/** 
	 * Text alignment
	 */
	private final static int ALIGNMENT = 0;

	/**
	 * CONSTRUCTOR - This version used for building the glyph
	 *
	 *@param column the Column object
	 *@param origin the text origin location
	 *@param font the text font
	 *@param displayText the text to be displayed
	 */
	public AutoNumberTextLine(Column column, Point origin, Font font,
		String displayText)
	{
		// Text, origin and font are handed to the GlyphTextLine constructor together with left
		// alignment (0) and the default table text color.
		super(displayText, origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
		// Stores the shown text alongside the column; the final field is set only here.
		this.displayText = displayText;
	}

	private final String displayText;
}
