package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Stores a query column by schema, table and column names plus alias and function string, and
 * resolves them back against the query on load.
 */
public final class QueryColumnXmlCtrl implements IXmlCtrl
{
    final public static String COL_NM = "Col";
    final public static String SCH_NM = "Sch";
    final public static String TBL_NM = "Tbl";

    final public static String QUERY_COL_NM = "QryCol";
    final public static String ALIAS_NM = "Alias";
    final public static String FUNCTION_STR_NM = "Fn";

    /**
     * The column's query table must have a table with a schema, or this fails on the name lookups.
     */
    public Element asXmlElement(Document doc, QueryColumn queryColumn)
    {
        Element elmQueryCol = XmlHelper.createElementSimple(doc, QUERY_COL_NM, "");
        Table tbl = queryColumn.getQueryTable().getTable();
        Schema sch = tbl.getSchema();
        String tblNm = tbl.getName();
        String schNm = sch.getName();
        elmQueryCol.setAttribute(COL_NM, queryColumn.getColumnNm());
        elmQueryCol.setAttribute(TBL_NM, tblNm);
        elmQueryCol.setAttribute(SCH_NM, schNm);
        elmQueryCol.setAttribute(ALIAS_NM, queryColumn.getAlias());
        elmQueryCol.setAttribute(FUNCTION_STR_NM, queryColumn.getFunctionStr());
        return elmQueryCol;
    }

    /**
     * A missing alias or function attribute reads back as an empty string, so empty values are set
     * rather than null. Null when the design or the query no longer has the column's table, or the
     * table no longer has the column, which the select list then leaves out.
     */
    public static QueryColumn fromXml(Element elmQueryCol, DbQuery query)
    {
        String colNm = elmQueryCol.getAttribute(COL_NM);
        String alias = elmQueryCol.getAttribute(ALIAS_NM);
        String functionStr = elmQueryCol.getAttribute(FUNCTION_STR_NM);

        // Resolves to the query table that was already loaded for the same schema and table, so
        // tables must be loaded first.
        QueryTable queryTable = getQueryTable(query, elmQueryCol);
        Column column = (queryTable == null) ? null : getColumn(queryTable, colNm);
        if (column == null)
            return null;

        QueryColumn queryCol = new QueryColumn(queryTable, column);
        queryCol.setAlias(alias);
        queryCol.setFunctionStr(functionStr);
        return queryCol;
    }

    private static Column getColumn(QueryTable queryTable, String colNm)
    {
        Table table = queryTable.getTable();
        return table.getColumn(colNm);
    }

    /**
     * Null if the schema or table name is absent from the database or the table from the query.
     */
    private static QueryTable getQueryTable(DbQuery query, Element elmQueryCol)
    {
        Database db = query.getDatabase();
        String schNm = elmQueryCol.getAttribute(SCH_NM);
        String tblNm = elmQueryCol.getAttribute(TBL_NM);
        Schema sch = db.getSchema(schNm);
        Table tbl = (sch == null) ? null : sch.getTable(tblNm);
        return (tbl == null) ? null : query.getQueryTable(tbl);
    }


}
