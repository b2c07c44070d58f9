/*
 * Icon click action that opens the update prompt for a column's foreign key. The key is looked up
 * once in the constructor, so this instance reflects the table as it stood when the action was
 * built.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdate;

public class ForeignKeyClickAction extends IconClickAction {
	private final Table table;
	private final ForeignKey currentFk;

	public ForeignKeyClickAction(Column currentColumn, Rectangle bounds) {
		super(bounds);
		this.table = currentColumn.getTable();
		// Takes the first foreign key the table reports for this column, or null when there is
		// none.
		this.currentFk = this.table.getFksForColumn(currentColumn).stream().findFirst().orElse(null);
	}

	@Override
	public void doAction() {
		PromptUpdate<ForeignKey> promptUpdate = new PromptUpdate<>(this.currentFk, DialogConfig.FOREIGN_KEY);
		promptUpdate.execute();
	}

	@Override
	public boolean contains(Point point) {
		// With no foreign key, any point is reported as a miss regardless of the bounds. The hit
		// test then never matches this action.
		if(this.currentFk != null){
			return super.getBounds().contains(point);
		}
		return false;
	}

	@Override
	public String toString(){
		return "ForeignKeyClickAction{ " + super.toString() + "}";
	}
}
