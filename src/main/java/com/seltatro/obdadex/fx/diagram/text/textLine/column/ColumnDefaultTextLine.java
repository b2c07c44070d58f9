package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/**
 * This class draws the default value line of text on a column
 *
 */
@Deprecated
public class ColumnDefaultTextLine extends GlyphTextLine
{
	/** 
	 * supporting Column data object
	 */
	private Column column;

	/** 
	 * display text string
	 */
	private String displayText;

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
	 * @param displayText the text to be displayed
	 */
	public ColumnDefaultTextLine(Column column, Point origin, Font font,
		String displayText)
	{
		// Draws the caller's prepared text as it is given, so any formatting of the default value
		// happens before this call.
		super(displayText, origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		// Kept with the constructor parameters; nothing else in the class reads these fields.
		this.column = column;
		this.displayText = displayText;
	}
}
