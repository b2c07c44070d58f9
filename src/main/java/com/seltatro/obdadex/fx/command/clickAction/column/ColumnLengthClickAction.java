/*
 * Text click action that edits a column's length through an integer prompt configured with the
 * COLUMN_LENGTH dialog settings.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.TextClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.common.dialog.PromptIntegerUpdate;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.ui.zoom.Zoom;

public class ColumnLengthClickAction extends TextClickAction {
	private final Column currentColumn;

	public ColumnLengthClickAction(Column currentColumn, TextRenderable text, Rectangle bounds, Zoom zoom) {
		super(text, bounds, zoom);
		this.currentColumn = currentColumn;
	}

	@Override
	public void doAction() {
		// The getter reads the length from the original column while the setter writes into a
		// clone, so the entered value lands on the copy. Both the original and the copy are handed
		// to the prompt.
		Column newColumn = this.currentColumn.clone();
		PromptIntegerUpdate promptUpdate = new PromptIntegerUpdate(this.currentColumn, newColumn, this.currentColumn::getLength, newColumn::setLength, SingleFieldDialogConfig.COLUMN_LENGTH);
		promptUpdate.execute();
	}
}
