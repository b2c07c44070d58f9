/*
 * Text click action labelled with the given display name, whose behavior is a PromptColumnDefault
 * command for one column. The command is handed to the superclass in the constructor, and doAction
 * is left empty.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.column.PromptColumnDefault;
import com.seltatro.obdadex.sketch.command.clickAction.action.BaseClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

public class SetDefaultClickAction extends BaseClickAction{
	private final Column column;

	public SetDefaultClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc, Column column, String displayName){
		super(sizeCalc, mouseCalc);
		this.column = column;
		super.setText(displayName);
		this.setCommand();
		super.setName(SetDefaultClickAction.createName(this.column));
	}

	@Override
	public void doAction(){
		// nothing.
	}

	private void setCommand(){
		PromptColumnDefault command = new PromptColumnDefault(this.column);
		super.setCommand(command);
	}

	/**
	 * Joins the simple class name and the element's name, so a column named "id" yields
	 * "SetDefaultClickAction.id".
	 */
	public static String createName(Identifiable idf){
		return SetDefaultClickAction.class.getSimpleName() + "." + idf.getName();
	}
}
