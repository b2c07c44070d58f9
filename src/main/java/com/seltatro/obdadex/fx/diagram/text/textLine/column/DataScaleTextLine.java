package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the Data Scale line of text on a column
 *
 */
@Deprecated
public class DataScaleTextLine extends GlyphTextLine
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
	public DataScaleTextLine(Column column, Point origin, Font font)
	{
		// The displayed text is column.getScaleStr(), read once at construction; a null column
		// throws here.
		super(column.getScaleStr(), origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
	}

}
