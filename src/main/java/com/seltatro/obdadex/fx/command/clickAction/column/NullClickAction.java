/*
 * Icon click action that inverts a column's nullable flag through an update command.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.core.command.UpdateIdentifiable;
import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Rectangle;

public class NullClickAction extends IconClickAction {
	private final Column currentColumn;

	public NullClickAction(Column currentColumn, Rectangle bounds) {
		super(bounds);
		this.currentColumn = currentColumn;
	}

	@Override
	public void doAction() {
		// The clone carries the inverted flag, so a nullable column becomes non-nullable and the
		// reverse.
		Column newColumn = this.currentColumn.clone();
		newColumn.setIsNullable(!this.currentColumn.getIsNullable());
		// The command pairs the original with the changed clone. It is run directly and then
		// passed to the command chain's processCommand.
		UpdateIdentifiable command = UpdateIdentifiable.Builder.newInstance(this.currentColumn, newColumn).build();
		command.actionPerformed();
		CommandChain.getInstance().processCommand(command);
	}

	@Override
	public String toString(){
		return "NullClickAction{ " + super.toString() + "}";
	}
}
