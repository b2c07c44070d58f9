/*
 * Icon click action that makes its column the table's primary key through a SetPrimaryKey command.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.core.command.SetPrimaryKey;
import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;

public class PrimaryKeyClickAction extends IconClickAction {
	private final Column column;
	private final Table table;
	private final PrimaryKey currentPk;

	public PrimaryKeyClickAction(Column column, Rectangle bounds) {
		super(bounds);
		this.column = column;
		// The table comes from the column, and the table's current primary key, if any, is
		// captured once here.
		this.table = this.column.getTable();
		this.currentPk = this.table.getPrimaryKeyOpt().orElse(null);
	}

	@Override
	public void doAction() {
		SetPrimaryKey command = new SetPrimaryKey(this.table, this.column);
		// Unlike NullClickAction, this runs the command through the chain's execute rather than
		// calling it directly.
		CommandChain.getInstance().execute(command);
	}
}
