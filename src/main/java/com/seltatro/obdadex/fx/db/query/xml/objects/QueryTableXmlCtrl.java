/*
 * Maps a query table to a QryTbl element and back. The element stores only the schema and table
 * names, the alias and the X and Y position of the table's glyph, and never any column data. On
 * loading, the names are resolved against the query's database to find the live Table. For
 * example, Sch="sales" Tbl="orders" Alias="o" X="120" Y="40" becomes a new QueryTable over table
 * orders of schema sales, placed at 120, 40.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class QueryTableXmlCtrl
{
    final static public String SCH_NM = "Sch";
    final static public String TBL_NM = "Tbl";

    final static public String QUERY_TBL_NM = "QryTbl";
    final static public String ALIAS_NM = "Alias";
    final static public String X_NM = "X";
    final static public String Y_NM = "Y";

    public Element asXmlElement(Document doc, QueryTable queryTbl)
    {
        Element elmQueryTbl = XmlHelper.createElementSimple(doc, QUERY_TBL_NM, "");
        Table tbl = queryTbl.getTable();
        Schema sch = tbl.getSchema();
        String tblNm = tbl.getName();
        String schNm = sch.getName();
        elmQueryTbl.setAttribute(TBL_NM, tblNm);
        elmQueryTbl.setAttribute(SCH_NM, schNm);
        elmQueryTbl.setAttribute(ALIAS_NM, queryTbl.getAlias());

        // Coordinates are written through XmlHelper and read back as ints with getAttrInt, so they
        // round-trip as whole numbers.
        XmlHelper.setAttr(elmQueryTbl, X_NM, queryTbl.getX());
        XmlHelper.setAttr(elmQueryTbl, Y_NM, queryTbl.getY());
        return elmQueryTbl;
    }

    /**
     * Always builds a new QueryTable; loading the same element twice gives two separate objects
     * for one table. Null when the design no longer has the table, which the query then leaves out.
     */
    public static QueryTable fromXml(Element elmQueryTbl, DbQuery query)
    {
        // All attributes are read before the table is resolved, but they are applied only once a
        // table has been found.
        String alias = elmQueryTbl.getAttribute(ALIAS_NM);
        int x = XmlHelper.getAttrInt(elmQueryTbl, X_NM);
        int y = XmlHelper.getAttrInt(elmQueryTbl, Y_NM);

        QueryTable queryTable = getQueryTable(query, elmQueryTbl);
        if (queryTable == null)
            return null;
        queryTable.setAlias(alias);
        queryTable.setX(x);
        queryTable.setY(y);
        return queryTable;
    }

    private static QueryTable getQueryTable(DbQuery query, Element elmQueryTbl)
    {
        Database db = query.getDatabase();
        String schNm = elmQueryTbl.getAttribute(SCH_NM);
        String tblNm = elmQueryTbl.getAttribute(TBL_NM);
        Schema sch = db.getSchema(schNm);
        Table tbl = (sch == null) ? null : sch.getTable(tblNm);
        // The lookups are chained, so a missing schema gives null at once without calling
        // getTable, and a missing table gives null without creating a QueryTable.
        return (tbl == null) ? null : new QueryTable(query, tbl);
    }
}
