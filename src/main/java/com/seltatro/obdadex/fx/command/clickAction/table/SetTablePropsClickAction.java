/*
 * Makes a clickable icon for one table that opens the table properties prompt. Each click builds a
 * fresh PromptTableProps for the stored table and runs it through actionPerformed. The icon uses
 * the "Table" image key, and the action's name comes from createName.
 */
package com.seltatro.obdadex.fx.command.clickAction.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.table.PromptTableProps;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

public class SetTablePropsClickAction extends OldIconClickAction {

    private final Table table;

    public SetTablePropsClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc, Table pTable) {
        super(sizeCalc, mouseCalc);
        table = pTable;
        setImgs();
        super.setName(createName(table));
    }

    /**
     * Builds a new command on every click, so nothing from an earlier click is reused.
     */
    @Override
    public void doAction() {
        final Command command = new PromptTableProps(table);
        command.actionPerformed();
    }

    private void setImgs() {
        super.setIconImg(Icons.getBufferedImage("Table"));
    }

    /**
     * Joins this class's simple name and the element's name with a dot, so a table named orders
     * gives SetTablePropsClickAction.orders.
     */
    public static String createName(Identifiable idf) {
        return SetTablePropsClickAction.class.getSimpleName()+"."+idf.getName();
    }
}
