package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the Data Length line of text on a column
 *
 */
@Deprecated
public class DataLengthTextLine extends GlyphTextLine
{
	// constructor parameters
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
	 */
	public DataLengthTextLine(Column column, Point origin, Font font)
	{
		// The displayed text is column.getLengthStr(), read once at construction; later changes to
		// the column are not reflected.
		super(column.getLengthStr(), origin, font, ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
	}

}
