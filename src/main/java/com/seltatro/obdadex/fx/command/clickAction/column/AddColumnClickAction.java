/*
 * Icon click action that opens the prompt for adding a column to a table at a fixed position. The
 * constructor stores the table and position, sets the column_add icon and registers a name derived
 * from the position. doAction builds a new PromptAddPositionedColumn on each call and runs it at
 * once.
 */
package com.seltatro.obdadex.fx.command.clickAction.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.column.PromptAddPositionedColumn;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

public class AddColumnClickAction extends OldIconClickAction{
    private final Table table;
    private final int columnPos;
    public AddColumnClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc, Table table, int columnPos){
        super(sizeCalc, mouseCalc);
        this.table = table;
        this.columnPos = columnPos;
        // The icon is set before the name. Both come only from the fields assigned just above.
        this.setImgs();
        super.setName(AddColumnClickAction.createName(this.columnPos));
    }

    @Override
    public void doAction() {
        Command command = new PromptAddPositionedColumn(this.table, this.columnPos);
        command.actionPerformed();
    }

    private void setImgs(){
        super.setIconImg(Icons.getBufferedImage("column_add"));
    }

    /**
     * Joins the simple class name and the position, so position 3 gives "AddColumnClickAction.3".
     * Actions for different positions therefore get distinct names.
     */
    public static String createName(int columnPos){
        return AddColumnClickAction.class.getSimpleName() + "." + columnPos;
    }
}
