/*
 * Click action that opens the comment prompt for a single column. contains tests the point against
 * the stored bounds, and doAction builds a new PromptColumnComment on each click and runs it
 * directly.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.ClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.column.PromptColumnComment;

/**
 * Opens the comment prompt for one column; its bounds, in diagram coordinates, are its hit area.
 */
public class ColumnCommentClickAction implements ClickAction {

	private final Column column;
	private final Rectangle bounds;

	public ColumnCommentClickAction(Column column, Rectangle bounds)
	{
		this.column = column;
		this.bounds = bounds;
	}

	/**
	 * Joins the simple class name and the element's name, giving for example
	 * "ColumnCommentClickAction.id" for a column named "id".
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
		return bounds.contains(point);
	}

}
