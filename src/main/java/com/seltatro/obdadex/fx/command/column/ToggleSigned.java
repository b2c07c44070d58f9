/*
 * Flips a column's signed flag as an undoable command, with no dialog. In the do state, doToggle
 * registers the command with the shared CommandChain, builds a duplicate of the column with the
 * flag inverted and swaps it into the table. In the redo state, doForward repeats the swap, and
 * undo swaps the original column back.
 */
package com.seltatro.obdadex.fx.command.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;

public class ToggleSigned extends Command {
    private Table table;
    private Column oldColumn;
    private Column newColumn;

    private String cmdName;

    public ToggleSigned(Column pOldColumn) {
        init(pOldColumn, null);
        buildObject();
    }

    private ToggleSigned(Column pOldColumn, Column pNewColumn) {
        init(pOldColumn, pNewColumn);
    }

    private void init(Column pOldColumn, Column pNewColumn) {
        oldColumn = pOldColumn;
        newColumn = pNewColumn;
        table = oldColumn.getTable();
        buildObject();
    }

    private void buildObject() {
        cmdName = "Update signed on: " + oldColumn.getName();

        setProps();
    }

    @Override
    public void execute() {
        if (getState() == getStateDo()) {
            doToggle();
        }
        else if (getState() == getStateRedo()) {
            doForward();
        }
    }

    private void doToggle() {
        setCommandChain(CommandChain.getInstance());
        // The new value is read from oldColumn through getSignedFlag, so a signed column yields an
        // unsigned duplicate, while oldColumn keeps the old value for undo.
        boolean newValue = !oldColumn.getSignedFlag();
        newColumn = (Column) oldColumn.getDup();
        newColumn.setSigned(newValue);
        doForward();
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
        // Carries both columns, so the copy can redo or undo the same swap without toggling again.
        Command cmdNew = new ToggleSigned(oldColumn, newColumn);
        cloneCommon(cmdNew);

        return cmdNew;
    }

    @Override
    protected void setProps() {
        String display = getDoPrefix() + cmdName;
        putValue(Command.NAME, "Column Signed");
        putValue(Command.SHORT_DESCRIPTION, display);
        putValue(Command.LONG_DESCRIPTION, display);
    }
}
