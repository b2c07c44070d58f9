package com.seltatro.obdadex.fx.command.clickAction.column;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.column.ToggleSigned;
import com.seltatro.obdadex.sketch.command.clickAction.action.BaseClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

/**
 * Text click action labelled with the given display name, whose behavior is a ToggleSigned command
 * for one column. The command is handed to the superclass in the constructor, and doAction is left
 * empty.
 */
public class SignedClickAction extends BaseClickAction{
	private final Column column;

	public SignedClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc, Column column, String displayName){
		super(sizeCalc, mouseCalc);
		this.column = column;
		super.setText(displayName);
		this.setCommand();
		super.setName(SignedClickAction.createName(this.column));
	}

	@Override
	public void doAction(){
		// nothing.
	}

	private void setCommand(){
		ToggleSigned command = new ToggleSigned(this.column);
		super.setCommand(command);
	}

	/**
	 * Joins the simple class name and the element's name, so a column named "id" yields
	 * "SignedClickAction.id".
	 */
	public static String createName(Identifiable idf){
		return SignedClickAction.class.getSimpleName() + "." + idf.getName();
	}
}
