/*
 * Icon click action for deleting a column from its table. At construction DeleteColumnCmdBldr
 * builds the delete command once from the table and column, and that command is handed to the
 * superclass. The constructor also sets the delete_x icon and registers a name derived from the
 * column.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.seltatro.obdadex.command.bldr.column.DeleteColumnCmdBldr;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

public class DeleteColumnClickAction extends OldIconClickAction
{

	private final Table table;
	private final Column column;

	public DeleteColumnClickAction(ClickActionSizeCalc sizeCalc,
			ClickActionMouseCalc mouseCalc, Table table, Column column)
	{
		super(sizeCalc, mouseCalc);
		this.table = table;
		this.column = column;
		this.setCommand();
		this.setImgs();
		super.setName(DeleteColumnClickAction.createName(this.column));
	}

	/**
	 * The command is fixed when the action is built, so it acts on the table and column captured
	 * in the constructor.
	 */
	private void setCommand(){
		DeleteColumnCmdBldr cmdBldr = new DeleteColumnCmdBldr();
		super.setCommand(cmdBldr.getCommand(this.table, this.column));
	}

	private void setImgs(){
		super.setIconImg(Icons.getBufferedImage("delete_x"));
	}

	/**
	 * Joins the simple class name and the element's name, so a column named "id" yields
	 * "DeleteColumnClickAction.id".
	 */
	public static String createName(Identifiable idf){
		return DeleteColumnClickAction.class.getSimpleName() + "." + idf.getName();
	}
}
