/*
 * Changes a column's comment as an undoable command, by swapping the column in its table for a
 * duplicate that carries the new text. In the do state, execute opens a single-field dialog seeded
 * from the current comment. In the redo state it re-applies the stored swap through doForward, and
 * undo passes the pair to updateItem the other way round.
 */
package com.seltatro.obdadex.fx.command.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;

public class PromptColumnComment extends Command {
    private Table table;
    private Column oldColumn;
    private Column newColumn;

    private String cmdName;

    public PromptColumnComment(Column pOldColumn) {
        init(pOldColumn, null);
        buildObject();
    }

    private PromptColumnComment(Column pOldColumn, Column pNewColumn) {
        init(pOldColumn, pNewColumn);
    }

    private void init(Column pOldColumn, Column pNewColumn) {
        oldColumn = pOldColumn;
        newColumn = pNewColumn;
        table = oldColumn.getTable();
        buildObject();
    }

    private void buildObject() {
        // For a column named email this gives "Update comment on: email", which setProps places
        // after getDoPrefix() for both descriptions.
        cmdName = "Update comment on: " + oldColumn.getName();

        setProps();
    }

    @Override
    public void execute() {
        if (getState() == getStateDo())
            showDlg();
        else if (getState() == getStateRedo()) {
            doForward();
        }
    }

    /**
     * On OK the column is swapped for a copy with the entered text, and the command goes into
     * the command chain's history; Cancel changes nothing.
     */
    private void showDlg() {
        new PromptUpdateField<String>(oldColumn::getComment, text -> {
            // Only the duplicate gets the entered text. oldColumn is kept unchanged so undo can
            // swap it back.
            newColumn = (Column) oldColumn.getDup();
            newColumn.setComment(text);
            doForward();
            setCommandChain(CommandChain.getInstance());
        }, SingleFieldDialogConfig.COLUMN_COMMENT).execute();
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
        // Carries both columns, so the copy can redo or undo without showing the dialog.
        Command cmdNew = new PromptColumnComment(oldColumn, newColumn);
        cloneCommon(cmdNew);

        return cmdNew;
    }

    @Override
    protected void setProps() {
        String display = getDoPrefix() + cmdName;
        putValue(Command.NAME, "Column Comment");
        putValue(Command.SHORT_DESCRIPTION, display);
        putValue(Command.LONG_DESCRIPTION, display);
    }
}
