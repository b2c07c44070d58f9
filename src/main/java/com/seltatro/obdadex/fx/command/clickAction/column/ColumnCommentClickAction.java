package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.ClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.column.PromptColumnComment;

/**
 * Opens the comment prompt for one column; the bounds argument is not kept.
 */
public class ColumnCommentClickAction implements ClickAction {

	private final Column column;

	public ColumnCommentClickAction(Column column, Rectangle bounds)
	{
		this.column = column;
	}

	/**
	 * Gives "ColumnCommentClickAction." followed by the element name.
	 */
	public static String createName(Identifiable idf){
		return ColumnCommentClickAction.class.getSimpleName() + "." + idf.getName();
	}

	@Override
	public void doAction()
	{
		PromptColumnComment command = new PromptColumnComment(this.column);
		command.actionPerformed();
	}

	@Override
	public boolean contains(Point point) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

}
