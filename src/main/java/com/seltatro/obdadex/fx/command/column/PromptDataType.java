/*
 * Holds an undoable swap of a column for another version of it within the column's table. execute
 * branches on the inherited command state. In the redo state, doForward swaps oldColumn out for
 * newColumn, and undo passes the pair to updateItem the other way round. The private two-column
 * constructor carries an existing newColumn, so duplicate can build a copy that re-applies the
 * same change.
 */
package com.seltatro.obdadex.fx.command.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;

import javafx.scene.input.KeyCode;

public class PromptDataType extends Command {
    private Table table;
    private Column oldColumn;
    private Column newColumn;

    private String cmdName_;

    public PromptDataType(Column pOldColumn) {
        init(pOldColumn, null);
        buildObject();
    }

    private PromptDataType(Column pOldColumn, Column pNewColumn) {
        init(pOldColumn, pNewColumn);
    }

    private void init(Column pOldColumn, Column pNewColumn) {
        oldColumn = pOldColumn;
        newColumn = pNewColumn;
        table = oldColumn.getTable();
        buildObject();
    }

    private void buildObject() {
        // For a column named price this gives "Update Data Type Values For Column: price", which
        // setProps places after getDoPrefix() for the short and long descriptions.
        cmdName_ = "Update Data Type Values For Column: " + oldColumn.getName();

        setProps();
    }

    @Override
    public void execute() {
        if (getState() == getStateDo()) {
            showDlg();
        }
        else if (getState() == getStateRedo()) {
            doForward();
        }
    }

    private void showDlg() {
    }

    public void doForward() {
        table.updateItem(oldColumn, newColumn);
    }

    @Override
    protected void undo() {
        table.updateItem(newColumn, oldColumn);
    }

    @Override
    public Command duplicate() {
        // Carries both columns, so the copy swaps the same pair on redo or undo.
        Command cmdNew = new PromptDataType(oldColumn, newColumn);
        cloneCommon(cmdNew);

        return cmdNew;
    }

    @Override
    protected void setProps() {
        String display = getDoPrefix() + cmdName_;
        putValue(Command.NAME, "Data Type Values");
        putValue(Command.SHORT_DESCRIPTION, display);
        putValue(Command.LONG_DESCRIPTION, display);
        putValue(Command.MNEMONIC_KEY, KeyCode.P);
    }
}
