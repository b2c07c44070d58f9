package com.seltatro.obdadex.fx.db.query.command.direct.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Command to remove a QueryTable from its query and its glyph from the diagram.
 *
 */
public final class RemoveQueryTableCmd extends Command
{
    // #region Fields

    private DbQuery query;
    private QueryTable queryTable;
    public static final String CMD_NM = "Remove Query Table";
    private QueryTableGlyph queryTableGlyph;
    private String cmdName;
    private Diagram diagram;
    private List<ISelectLineObj> selectedColumns = new ArrayList<>();

    // #endregion Fields

    // #region Constructors

    public RemoveQueryTableCmd(final QueryTable queryTable)
    {
        // No glyph is known yet; it is fetched when doForward runs.
        init(queryTable, null);
        buildObject(); // this is done in init.
    }

    private RemoveQueryTableCmd(final QueryTable queryTable, final QueryTableGlyph queryTableGlyph)
    {
        init(queryTable, queryTableGlyph);
        buildObject();
    }

    private void init(final QueryTable newQueryTable, final QueryTableGlyph queryTableGlyph)
    {
        this.queryTable = newQueryTable;
        // The query and diagram are read from the table at construction and are fixed afterwards.
        this.query = queryTable.getQuery();
        this.diagram = this.query.getDiagram();
        this.queryTableGlyph = queryTableGlyph;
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
        // The table leaves the query before its glyph is looked up; the glyph is found by the
        // table's name in the diagram.
        this.query.removeQueryTable(queryTable);
        String queryTblNm = queryTable.getName();
        // The glyph is saved before removal so undo can put the same glyph object back.
        queryTableGlyph = (QueryTableGlyph) diagram.getGlyph(queryTblNm);
        diagram.removeGlyph(queryTblNm);
        // Its ticked columns leave the select list with it, or the SELECT would name a table that
        // is not in the FROM.
        selectedColumns = new ArrayList<>(query.getSelectLinesObjsMgr().getSelectLineObjs());
        selectedColumns.retainAll(queryTable.getQueryColumns());
        selectedColumns.forEach(query::removeSelectObj);
    }

    @Override
    protected void undo()
    {
        query.addQueryTable(queryTable);
        // Undo depends on doForward having stored the glyph; if it never ran, the value is null or
        // whatever the copy was given.
        diagram.getDiagramCollector().addGlyph(queryTableGlyph);
        selectedColumns.forEach(query::addSelectObj);
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy keeps the glyph captured so far, so its undo can restore it.
        RemoveQueryTableCmd cmdNew = new RemoveQueryTableCmd(queryTable, queryTableGlyph);
        cmdNew.selectedColumns = selectedColumns;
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
