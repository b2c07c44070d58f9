package com.seltatro.obdadex.fx.db.query.command.direct.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.factory.QueryTableFactory;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

/**
 * Command to add a QueryTable for a Table to a query.
 *
 */
public class AddQueryTableCmd extends Command
{
    // #region Fields

    private DbQuery query;
    private Table table;
    private QueryTable newQueryTable;
    public static final String CMD_NM = "Add Query Table";
    private String cmdName;

    // #endregion Fields

    // #region Constructors

    public AddQueryTableCmd(final DbQuery query, final Table table)
    {
        // Passing null means no QueryTable exists until the first do runs.
        init(query, table, null);
        buildObject(); // this is done in init.
    }

    private AddQueryTableCmd(final DbQuery query, final Table table, final QueryTable newQueryTable)
    {
        init(query, table, newQueryTable);
    }

    private void init(final DbQuery query, final Table table, final QueryTable newQueryTable)
    {
        this.query = query;
        this.table = table;
        this.newQueryTable = newQueryTable;
        buildObject();
    }

    // #endregion Constructors

    // #region Builder Methods

    private void buildObject()
    {
        // The label uses the source table's getDotNote value, so the table must be set before this
        // runs.
        cmdName = "Add Query Table: " + table.getDotNote();
        setProps();
    }

    // #endregion Builder Methods

    // #region Execute Methods

    @Override
    public void execute()
    {
        // Only the first do builds a new QueryTable; redo re-adds the same instance so undo and
        // redo keep acting on one object.
        if (getState() == getStateDo())
        {
            createAddQueryTable();
        }
        else if (getState() == getStateRedo())
            doForward();
    }


    private void createAddQueryTable()
    {
        // The shared command chain is attached only when the table is first created.
        setCommandChain(CommandChain.getInstance());
        QueryTableFactory factory = new QueryTableFactory();
        // The factory result is kept so undo and later redo act on this exact object. The factory
        // has already added it to the query.
        this.newQueryTable = factory.createQueryTable(query, table);
        addGlyph();
    }

    public void doForward()
    {
        query.addQueryTable(newQueryTable);
        addGlyph();
    }

    private void addGlyph()
    {
        query.getDiagram().getDiagramCollector().addGlyph(new QueryTableGlyph(query.getDiagram(), newQueryTable));
    }

    @Override
    protected void undo()
    {
        // Undo removes the object made on do; calling it before any do passes null to
        // removeQueryTable.
        query.removeQueryTable(newQueryTable);
        query.getDiagram().removeGlyph(newQueryTable.getName());
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy carries the created QueryTable, so its redo re-adds the same object and does
        // not build a new one.
        Command cmdNew = new AddQueryTableCmd(query, table, newQueryTable);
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
}
