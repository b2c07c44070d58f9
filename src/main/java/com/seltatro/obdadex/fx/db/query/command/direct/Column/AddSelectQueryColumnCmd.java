package com.seltatro.obdadex.fx.db.query.command.direct.Column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

/**
 * Command to add a QueryColumn to the select list.
 *
 */
public class AddSelectQueryColumnCmd extends Command
{
    // #region Fields

    private DbQuery query;
    private QueryColumn queryColumn;
    public static final String CMD_NM = "Add Query Column";
    private String cmdName;

    // #endregion Fields

    // #region Constructors

    public AddSelectQueryColumnCmd(final QueryColumn queryColumn)
    {
        // init already calls buildObject, so the display name and properties are built twice; both
        // runs give the same result.
        init(queryColumn);
        buildObject(); // this is done in init.
    }

    private AddSelectQueryColumnCmd(final QueryColumn queryColumn, final QueryColumn newQueryColumn)
    {
        init(newQueryColumn);
    }

    private void init(final QueryColumn queryColumn)
    {
        this.queryColumn = queryColumn;
        // Requires the column to belong to a query table with a query; the target query is fixed
        // here at construction.
        this.query = this.queryColumn.getQueryTable().getQuery();
        buildObject();
    }

    // #endregion Constructors

    // #region Builder Methods

    private void buildObject()
    {
        cmdName = "Add Query Column: " + queryColumn.getName();
        setProps();
    }

    // #endregion Builder Methods

    // #region Execute Methods

    @Override
    public void execute()
    {
        // Do and redo both re-add the same column object, so redo needs no extra state.
        if (getState() == getStateDo())
            doForward();
        else if (getState() == getStateRedo())
            doForward();
    }

    public void doForward()
    {
        query.addSelectObj(queryColumn);
    }

    @Override
    protected void undo()
    {
        // Undo removes the column even if it was in the select list before this command ran.
        query.removeSelectObj(queryColumn);
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy is built from the column alone and then receives the shared command state
        // through cloneCommon.
        Command cmdNew = new AddSelectQueryColumnCmd(queryColumn);
        this.cloneCommon(cmdNew);
        return cmdNew;
    }

    // #endregion Duplicate Method

    // #region Properties

    @Override
    protected void setProps()
    {
        String display = getDoPrefix() + cmdName;
        this.putValue(Command.NAME, CMD_NM);
        this.putValue(Command.SHORT_DESCRIPTION, display);
        this.putValue(Command.LONG_DESCRIPTION, display);
    }

    // #endregion Properties
}
