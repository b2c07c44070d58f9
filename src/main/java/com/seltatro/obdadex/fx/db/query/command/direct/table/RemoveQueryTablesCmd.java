/*
 * Removes a list of query tables in one undoable step, together with their diagram glyphs and any
 * of their columns on the select list. doForward records each removed glyph by table name and
 * keeps the select objects it took away. undo adds back the tables, then the recorded glyphs, then
 * those select objects. execute calls doForward for both the do and the redo states.
 */
package com.seltatro.obdadex.fx.db.query.command.direct.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Command to remove several QueryTables from their query and their glyphs from the diagram.
 *
 */
public final class RemoveQueryTablesCmd extends Command
{
    // #region Fields

    private DbQuery query;

    private List<QueryTable> queryTables;
    public static final String CMD_NM = "Remove Query Table";
    /**
     * Filled by doForward and read by undo. Because it is keyed by table name, two tables with the
     * same name would keep only the last glyph.
     */
    private Map<String, QueryTableGlyph> queryTableGlyphs = new HashMap<String, QueryTableGlyph>();
    private String cmdName;
    private Diagram diagram;
    /**
     * Holds the select objects this command removed, so undo can add them back.
     */
    private List<ISelectLineObj> selectedColumns = new ArrayList<>();

    // #endregion Fields

    // #region Constructors

    public RemoveQueryTablesCmd(final List<QueryTable> queryTables)
    {
        // The public one-argument form starts with an empty glyph map, which doForward then fills.
        init(queryTables, new HashMap<String, QueryTableGlyph>());
        buildObject(); // this is done in init.
    }

    public RemoveQueryTablesCmd(final List<QueryTable> queryTables, final Map<String, QueryTableGlyph> queryTableGlyphs)
    {
        init(queryTables, queryTableGlyphs);
        buildObject();
    }

    private void init(final List<QueryTable> queryTables, final Map<String, QueryTableGlyph> queryTableGlyphs)
    {
        this.queryTables = queryTables;
        // The query comes from the first table, so an empty list throws IndexOutOfBoundsException.
        // Every table is removed from and restored to this one query.
        this.query = this.queryTables.get(0).getQuery();
        this.diagram = this.query.getDiagram();
        this.queryTableGlyphs = queryTableGlyphs;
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
        // Redo also calls doForward, so it reads the glyphs and the select list again from the
        // current diagram and query instead of reusing what was recorded.
        if (getState() == getStateDo())
            doForward();
        else if (getState() == getStateRedo())
            doForward();
    }

    public void doForward()
    {
        for (QueryTable queryTable : this.queryTables)
        {
            this.query.removeQueryTable(queryTable);
            String queryTblNm = queryTable.getName();
            // The glyph is fetched before it is removed so undo can put back the same object. The
            // cast needs the diagram entry under this name to be a QueryTableGlyph.
            QueryTableGlyph queryTableGlyph = (QueryTableGlyph) diagram.getGlyph(queryTblNm);
            diagram.removeGlyph(queryTblNm);
            this.queryTableGlyphs.put(queryTblNm, queryTableGlyph);
        }
        // Their ticked columns leave the select list with them, or the SELECT would name tables
        // that are not in the FROM.
        selectedColumns = new ArrayList<>(query.getSelectLinesObjsMgr().getSelectLineObjs());
        List<QueryColumn> columns = new ArrayList<>();
        queryTables.forEach(queryTable -> columns.addAll(queryTable.getQueryColumns()));
        // Example: if the select list is [a.x, b.y, c.z] and tables a and b are removed, retainAll
        // leaves [a.x, b.y], and c.z stays selected.
        selectedColumns.retainAll(columns);
        // Iterating over the copy means that removing objects from the query's own list does not
        // disturb this loop.
        selectedColumns.forEach(query::removeSelectObj);
    }

    @Override
    protected void undo()
    {
        for (QueryTable queryTable : this.queryTables)
        {
            query.addQueryTable(queryTable);
            String name = queryTable.getName();
            QueryTableGlyph queryTableGlyph = this.queryTableGlyphs.get(name);
            diagram.getDiagramCollector().addGlyph(queryTableGlyph);
        }
        // The select objects are added back in their earlier order, after their tables are back in
        // the query.
        selectedColumns.forEach(query::addSelectObj);
    }

    // #endregion Execute Methods

    // #region Duplicate Method

    @Override
    public Command duplicate()
    {
        // The copy shares this command's table list and glyph map, and it is also given the
        // current selected-columns list. A later doForward on either command adds to the shared
        // map but gives only that command a new selected-columns list.
        RemoveQueryTablesCmd cmdNew = new RemoveQueryTablesCmd(queryTables, queryTableGlyphs);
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
