/*
 * Makes a clickable icon over the given bounds that shows one table's details through
 * TableItemBuilder.showTableDetails when clicked.
 */
package com.seltatro.obdadex.fx.command.clickAction.table;

import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.root.item.TableItemBuilder;

public final class TableDetailsClickAction extends IconClickAction {
    private final Table table;

    public TableDetailsClickAction(Table table, Rectangle bounds){
        super(bounds);
        this.table = table;
    }

    /**
     * Passes on the table captured at construction on each click.
     */
    @Override
    public void doAction() {
        TableItemBuilder.showTableDetails(this.table);
    }
}
