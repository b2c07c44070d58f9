/*
 * Makes a clickable delete icon for one table. Its behaviour is a PromptRemoveTableCmd handed to
 * the parent at construction, rather than a doAction override. The command is given the database
 * from DatabaseLookup, the table's dot-note and the shared CommandChain instance, and the icon
 * uses the "delete_x" image key.
 */
package com.seltatro.obdadex.fx.command.clickAction.table;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.fx.command.PromptRemoveTableCmd;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.system.DatabaseLookup;

public class DeleteTableClickAction extends OldIconClickAction {
    public static final String MAP_NM = Table.getClassName();
    private final Table table;

    public DeleteTableClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc, Table pTable) {
        super(sizeCalc, mouseCalc);
        table = pTable;
        // setCommand reads table.getDotNote(), so it has to run after the table field is assigned.
        setCommand();
        setImgs();
        super.setName(createName(table));
    }

    private void setCommand() {
        final PromptRemoveTableCmd command = new PromptRemoveTableCmd(DatabaseLookup.getDatabase());
        command.setIdfDotNote(table.getDotNote());
        command.setCommandChain(CommandChain.getInstance());
        super.setCommand(command);
    }

    private void setImgs() {
        super.setIconImg(Icons.getBufferedImage("delete_x"));
    }

    /**
     * Joins this class's simple name and the element's name with a dot, so a table named orders
     * gives DeleteTableClickAction.orders.
     */
    public static String createName(Identifiable idf) {
        return DeleteTableClickAction.class.getSimpleName()+"."+idf.getName();
    }
}
