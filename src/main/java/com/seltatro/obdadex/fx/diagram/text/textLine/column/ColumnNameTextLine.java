package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/** 
 * This class draws the name line of text on a column
 *
 */
@Deprecated
public class ColumnNameTextLine extends GlyphTextLine
{
	// constructor params
	private Table table;
	private Column column;

	/** 
	 * Text alignment
	 */
	private final static int ALIGNMENT = 0;

	/**
	 * CONSTRUCTOR - This version used for building the glyph
	 *
	 *@param table the Table object
	 *@param column the Column object
	 *@param origin the text origin location
	 *@param font the text font
	 */
	public ColumnNameTextLine(Table table, Column column,	Point origin, Font font)
	{
		// The text comes from column.getName(), so a null column throws here before any field is
		// set.
		super(column.getName(), origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		// Both fields are set once and are not read anywhere in the class.
		this.table = table;
		this.column = column;
	}

}
