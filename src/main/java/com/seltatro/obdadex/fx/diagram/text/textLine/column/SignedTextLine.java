package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the signed line of text on a column
 *
 */
@Deprecated
public class SignedTextLine	extends GlyphTextLine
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
	 * @param column the Column object
	 * @param origin the text origin location
	 * @param font the text font
	 * @param displayStr the text to be displayed
	 */
	public SignedTextLine(Column column, Point origin, Font font,
		String displayStr)
	{
		// The caller decides the signed text; this class applies only the shared alignment and
		// color.
		super(displayStr, origin, font, ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
		// Assigns the final field that is declared after the constructor.
		this.displayStr = displayStr;
	}

	/** 
	 * the display string
	 */
	private final String displayStr;

}
