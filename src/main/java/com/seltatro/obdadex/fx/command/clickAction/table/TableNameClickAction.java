/*
 * Makes a table's name text on the diagram clickable, so that clicking it opens a rename prompt.
 * The parent receives the text, its bounds, the glyph's fill color and the diagram's current zoom.
 * The table is read from the glyph once, at construction.
 */
package com.seltatro.obdadex.fx.command.clickAction.table;

import com.obdadex.sketch.clickaction.TextClickAction;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.javafx.common.dialog.PromptRename;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.core.TextRenderable;

public class TableNameClickAction extends TextClickAction {

    private final Table table;

    public TableNameClickAction(TableGlyph tableGlyph, TextRenderable textRenderable, Rectangle translatedBounds) {
        super(textRenderable, translatedBounds, tableGlyph.getFillColor(), tableGlyph.getDiagram().getZoom());
        this.table = tableGlyph.getTable();
    }

    /**
     * Passes the table's schema along with the table and the table-name dialog settings, then runs
     * the prompt at once.
     */
    @Override
    public void doAction() {
        final PromptRename prompt = new PromptRename(table.getSchema(), table, SingleFieldDialogConfig.TABLE_NAME);
        prompt.execute();
    }

    /**
     * Reports the text renderable's fill color rather than the glyph fill color handed to the
     * parent.
     */
    @Override
    public Color getColor() {
        return this.getTextRenderable().getFillColor();
    }
}
