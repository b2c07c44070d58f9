package com.seltatro.obdadex.fx.diagram.text.textLine.column;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickActionProvider;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;

/**
 * This class draws the null line of text on a column
 *
 */
@Deprecated
public class ColumnNullTextLine extends GlyphTextLine implements IClickActionProvider
{
	/**
	 * supporting Column data object
	 */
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
	 * @param displayText the text to be displayed
	 */
	@Deprecated
	public ColumnNullTextLine(Column column, Point origin, Font font,
		String displayText)
	{
		// Drawn with the same alignment and color as the other column lines; the text is supplied
		// by the caller.
		super(displayText, origin, font,	ALIGNMENT,
			TableGlyph.MAIN_TEXT_DEFAULT_COLOR);

		this.column = column;
	}

	@Override
	public String getClickActionNm(Identifiable idf)
	{
		// No click action name is offered for any identifiable, so callers must accept null.
		return null;
	}

	@Override
	public IClickAction getClickAction(ClickActionSizeCalc sizeCalc,
	  ClickActionMouseCalc mouseCalc)
	{
		// Always returns null, so this line never gives a click action whatever calculators are
		// passed in.
		return null;
	}

}
