/*
 * Deprecated icon click action that makes a column the table's primary key. At construction
 * SetPkCmdBldr builds the command once from the table and column, and that command is handed to
 * the superclass. The constructor also sets the pk_gray icon and registers a name derived from the
 * column.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.seltatro.obdadex.command.bldr.column.SetPkCmdBldr;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

@Deprecated
public class SetPkClickAction extends OldIconClickAction
{

	private final Table table;
	private final Column column;

	public SetPkClickAction(ClickActionSizeCalc sizeCalc,
			ClickActionMouseCalc mouseCalc, Table table, Column column)
	{
		super(sizeCalc, mouseCalc);
		this.table = table;
		this.column = column;
		this.setCommand();
		this.setImgs();
		super.setName(SetPkClickAction.createName(this.column));
	}

	/**
	 * The command is fixed at construction and bound to the table and column stored just before
	 * this call.
	 */
	private void setCommand(){
		SetPkCmdBldr cmdBldr = new SetPkCmdBldr();
		super.setCommand(cmdBldr.getCommand(this.table, this.column));
	}

	private void setImgs(){
		super.setIconImg(Icons.getBufferedImage("pk_gray"));
	}

	/**
	 * Joins the simple class name and the element's name, so a column named "id" yields
	 * "SetPkClickAction.id".
	 */
	public static String createName(Identifiable idf){
		return SetPkClickAction.class.getSimpleName() + "." + idf.getName();
	}
}
