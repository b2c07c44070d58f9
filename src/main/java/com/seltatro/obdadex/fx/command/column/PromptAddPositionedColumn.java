/*
 * Adds a new column to a table at a given position as an undoable command. In the do state,
 * execute shows a column dialog seeded with a suggested column. On OK, the returned column is
 * stored, added and moved to colInsertPos, and the command is attached to the shared CommandChain.
 * In the redo state, doForward repeats this with the stored column, and undo removes it again by
 * name.
 */
package com.seltatro.obdadex.fx.command.column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;

import javafx.scene.input.KeyCode;

public class PromptAddPositionedColumn extends Command {
    private Table table;
    private int colInsertPos;
    private Column newColumn;

    private String cmdName_;

    public PromptAddPositionedColumn(Table pTable, int pColInsertPos) {
        init(pTable, pColInsertPos, null);
        buildObject();
    }

    private PromptAddPositionedColumn(Table pTable, int pColInsertPos, Column pNewColumn) {
        init(pTable, pColInsertPos, pNewColumn);
    }

    private void init(Table pTable, int pColInsertPos, Column pNewColumn) {
        table = pTable;
        colInsertPos = pColInsertPos;
        newColumn = pNewColumn;
        buildObject();
    }

    private void buildObject() {
        // cmdName_ has to be set before setProps runs, because setProps builds the display text
        // from it.
        cmdName_ = "Prompt Add Positioned Column";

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

    /**
     * On OK the new column is added at its position, and the command goes into the command
     * chain's history; Cancel changes nothing.
     */
    private void showDlg() {
        // The suggested name comes from UntitledNamer, which is given a list of the table's
        // current column keys. The column is linked to the table before the dialog sees it.
        Column column = new Column(new UntitledNamer().getNextName(new ArrayList<>(table.getKeys(Column.getClassName()))));
        column.setTable(table);
        DialogConfig.COLUMN.prompt(column, ResMgr.getCommonValue("add.label"), true).ifPresent(added -> {
            // The column the dialog returns, not the suggestion, is the one that gets added and
            // later undone.
            newColumn = added;
            doForward();
            setCommandChain(CommandChain.getInstance());
        });
    }

    /**
     * Adds the column first and then moves it to colInsertPos.
     */
    public void doForward() {
        table.add(newColumn);
        table.setColumnPosition(newColumn, colInsertPos);
    }

    @Override
    protected void undo() {
        // Removes by the added column's name, so that name must still match the one held in the
        // table.
        table.remove(Column.getClassName(), newColumn.getName());
    }

    @Override
    public Command duplicate() {
        // The private constructor keeps newColumn, so the copy can redo without showing the
        // dialog.
        Command cmdNew = new PromptAddPositionedColumn(table, colInsertPos, newColumn);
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
