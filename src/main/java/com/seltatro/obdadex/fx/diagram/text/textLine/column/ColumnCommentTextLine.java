/*
 * Deprecated glyph text line that passes the caller's text, origin and font to GlyphTextLine with
 * alignment 0 and the table glyph's default main text color, and keeps the column and text in
 * final fields.
 */
package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

@Deprecated
public class ColumnCommentTextLine extends GlyphTextLine
{
	private final Column column;
	private final static int ALIGNMENT = 0;

	public ColumnCommentTextLine(Column column, Point origin, Font font,
		String displayText)
	{
		super(displayText, origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
		this.displayText = displayText;
	}

	private final String displayText;
}
