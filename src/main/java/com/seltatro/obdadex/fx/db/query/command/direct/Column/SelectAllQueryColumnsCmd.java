package com.seltatro.obdadex.fx.db.query.command.direct.Column;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Command to add all columns of the given QueryTables to the select list.
 *
 */
public final class SelectAllQueryColumnsCmd extends Command
{
    private List<ISelectLineObj> previouslySelected = new ArrayList<ISelectLineObj>();
    private Diagram diagram;

    // #region Fields

    private DbQuery query;

    private List<QueryTable> queryTables;
    public static final String CMD_NM = "SELECT All Columns";
    private String cmdName;

    // #endregion Fields

    // #region Constructors

    public SelectAllQueryColumnsCmd(final QueryTable queryTable)
    {
        List<QueryTable> queryTablesL = new ArrayList<QueryTable>();
        queryTablesL.add(queryTable);
        // A single table is wrapped in a one-element list, and the query is taken from that table.
        init(queryTable.getQuery(), queryTablesL, new ArrayList<ISelectLineObj>());
    }

    public SelectAllQueryColumnsCmd(final DbQuery query, final List<QueryTable> queryTables)
    {
        init(query, queryTables, new ArrayList<ISelectLineObj>());
    }

    private SelectAllQueryColumnsCmd(final DbQuery query, final List<QueryTable> queryTables, final List<ISelectLineObj> previouslySelected)
    {
        init(query, queryTables, previouslySelected);
    }

    private void init(final DbQuery query, final List<QueryTable> queryTables, final List<ISelectLineObj> previouslySelected)
    {
        this.queryTables = queryTables;
        this.query = query;
        // The previous-selection list is held by reference, not copied.
        this.previouslySelected = previouslySelected;
        diagram = this.query.getDiagram();
        buildObject();
    }

    // #endregion Constructors

    // #region Builder Methods

    private void buildObject()
    {
        cmdName = CMD_NM;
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
        // For each table, a column already in the select list is recorded and left alone, and any
        // other column is added, so undo removes only what this run added.
        for (QueryTable queryTable : queryTables)
        {
            // Remember columns already selected so undo leaves them in place.
            for (QueryColumn queryCol : queryTable.getQueryColumns())
                if (isAlreadySelected(queryCol))
                    previouslySelected.add(queryCol);
                else
                    query.addSelectObj(queryCol);
        }

        // refreshGlyphs has an empty body, so no glyph update happens here.
        refreshGlyphs();
    }

    private boolean isAlreadySelected(final QueryColumn queryCol)
    {
        // Membership is tested with contains on the current select list, so it depends on
        // QueryColumn equality.
        return query.getSelectLinesObjsMgr().getSelectLineObjs().contains(queryCol);
    }

    @Override
    protected void undo()
    {
        for (QueryTable queryTable : queryTables)
        {
            // Columns recorded as previously selected stay selected; every other column of the
            // tables is removed.
            for (QueryColumn queryCol : queryTable.getQueryColumns())
                if (!previouslySelected.contains(queryCol))
                    query.removeSelectObj(queryCol);
        }
        refreshGlyphs();
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy shares the tables list with this command but holds its own copy of the
        // previous-selection list, so a later doForward on either one leaves the other's list alone.
        Command cmdNew = new SelectAllQueryColumnsCmd(query, queryTables, new ArrayList<ISelectLineObj>(previouslySelected));
        this.cloneCommon(cmdNew);
        return cmdNew;
    }

    // #endregion Duplicate Method

    // #region Properties

    @Override
    protected void setProps()
    {
        String display = getDoPrefix() + cmdName;
        putValue(Command.NAME, CMD_NM);
        putValue(Command.SHORT_DESCRIPTION, display);
        putValue(Command.LONG_DESCRIPTION, display);
    }

    // #endregion Properties

    private void refreshGlyphs()
    {
    }
}
