/*
 * Icon click action for a column's index. If the table already has an index covering the column, a
 * click opens the update prompt for it. Otherwise a new index is built and offered in the add
 * prompt, both with the INDEX dialog settings.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.naming.IndexNameBldr;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.PromptAdd;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdate;

public class IndexClickAction extends IconClickAction {
	private final Column column;
	private final Index currentIndex;
	public IndexClickAction(Column column, Rectangle rectangle) {
		super(rectangle);
		this.column = column;
		// Holds the first index the table reports for this column, or null. A null value selects
		// the add path in doAction.
		this.currentIndex = this.column.getTable().getIndexesForColumn(this.column).stream().findFirst().orElse(null);
	}

	@Override
	public void doAction() {
		// The choice rests on the index found at construction and is not looked up again on each
		// click.
		boolean isAdd = this.currentIndex == null;
		if(isAdd){
			PromptAdd<Index> promptAdd = new PromptAdd<>(this.getNewIndex(), DialogConfig.INDEX);
			promptAdd.execute();
		}
		else{
			PromptUpdate<Index> promptUpdate = new PromptUpdate<>(this.currentIndex, DialogConfig.INDEX);
			promptUpdate.execute();
		}
	}

	/**
	 * Creates an index on the column with the placeholder name "idx" and attaches it to the
	 * column's table. The placeholder is then replaced by a name that the shared index name
	 * builder forms from the table and the new index.
	 */
	private Index getNewIndex(){
		Table table = this.column.getTable();
		Index newIndex = new Index("idx", this.column);
		newIndex.setTable(table);
		IndexNameBldr nameBuilder = DbwNameBldrSvr.instance().getIndexNameBldr();
		String formedName = nameBuilder.getFormedName(table, newIndex);
		newIndex.setName(formedName);
		return newIndex;
	}

	@Override
	public String toString(){
		return "IndexClickAction{ " + super.toString() + "}";
	}
}
