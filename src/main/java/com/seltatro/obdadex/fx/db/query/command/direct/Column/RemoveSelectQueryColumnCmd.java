package com.seltatro.obdadex.fx.db.query.command.direct.Column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;

/**
 * Command to remove a QueryColumn from the select list.
 *
 */
public final class RemoveSelectQueryColumnCmd extends Command
{
    // #region Fields

    private DbQuery query;
    private QueryColumn queryColumn;
    public static final String CMD_NM = "Remove Query Column";
    private String cmdName;

    // #endregion Fields

    // #region Constructors

    public RemoveSelectQueryColumnCmd(final QueryColumn queryColumn)
    {
        init(queryColumn);
        buildObject(); // this is done in init.
    }

    private void init(final QueryColumn queryColumn)
    {
        this.queryColumn = queryColumn;
        // The query is captured when the command is built, so a later move of the column to
        // another table does not change which query is edited.
        this.query = this.queryColumn.getQueryTable().getQuery();
        buildObject();
    }

    // #endregion Constructors

    // #region Builder Methods

    private void buildObject()
    {
        // The label uses getColumnNm, while the add command uses getName.
        cmdName = "Remove Query Column: " + queryColumn.getColumnNm();
        setProps();
    }

    // #endregion Builder Methods

    // #region Execute Methods

    @Override
    public void execute()
    {
        if (getState() == getStateDo())
            doForward();
        else if (getState() == getStateRedo())
            doForward();
    }

    public void doForward()
    {
        query.removeSelectObj(queryColumn);
    }

    @Override
    protected void undo()
    {
        // Undo re-adds the column, even if it was not in the select list when the command ran.
        query.addSelectObj(queryColumn);
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy is rebuilt from the column alone; shared command state comes from cloneCommon.
        Command cmdNew = new RemoveSelectQueryColumnCmd(queryColumn);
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
