package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the Data Type line of text on a column
 *
 */
@Deprecated
public class DataTypeTextLine extends GlyphTextLine
{
	private Column column;
	private static final int ALIGNMENT = 0;

	/**
	 * CONSTRUCTOR - This version used for building the glyph
	 */
	public DataTypeTextLine(Column column, Point origin, Font font)
	{
		// The displayed text is column.getDataTypeDesc(), captured once when the line is built.
		super(column.getDataTypeDesc(), origin, font, ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
	}
}
