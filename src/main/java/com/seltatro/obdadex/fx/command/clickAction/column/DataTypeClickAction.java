/*
 * Text click action on a column's data type that opens the update prompt for the column with the
 * DATA_TYPE dialog settings.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.TextClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdate;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.ui.zoom.Zoom;

public class DataTypeClickAction extends TextClickAction {
	private final Column column;
	public DataTypeClickAction(Column column, TextRenderable renderable, Rectangle translatedBounds, Zoom zoom) {
		super(renderable, translatedBounds, zoom);
		this.column = column;
	}

	@Override
	public void doAction() {
		// The live column object is passed, not a copy, and a new prompt is created for every
		// click.
		PromptUpdate<Column> promptUpdate = new PromptUpdate<>(this.column, DialogConfig.DATA_TYPE);
		promptUpdate.execute();
	}
}
