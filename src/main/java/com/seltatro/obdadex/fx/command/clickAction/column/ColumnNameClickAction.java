/*
 * Text click action on a column's name that opens the generic update prompt for that column with
 * the COLUMN dialog settings.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.obdadex.sketch.clickaction.TextClickAction;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdate;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.ui.zoom.Zoom;

public class ColumnNameClickAction extends TextClickAction {
	private final Column column;
	public ColumnNameClickAction(Column column, TextRenderable renderable, Rectangle translatedBounds, Zoom zoom) {
		super(renderable, translatedBounds, zoom);
		this.column = column;
	}

	@Override
	public void doAction() {
		// The column itself is passed here, not a clone as in the length and scale actions. The
		// prompt is built anew on each click.
		PromptUpdate<Column> promptUpdate = new PromptUpdate<>(this.column, DialogConfig.COLUMN);
		promptUpdate.execute();
	}
}
