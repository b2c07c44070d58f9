/*
 * Serializes one query as a Qry element that holds its name as the Nm attribute and has three
 * children: its tables, its select list and its diagram. Loading rebuilds the query in a fixed
 * order: name and database, then tables, then select columns, then the diagram. Each later step
 * looks things up through what the earlier steps set on the query.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyphAdder;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.select.SelectLineObjsMgr;
import com.seltatro.obdadex.fx.db.query.xml.diagram.QueryDiagramXmlCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DbQueryXmlCtrl
{
    final public static String DB_QUERY_NM = "Qry";
    final public static String NAME_NM = "Nm";
    public Element asXmlElement(Document doc, DbQuery query)
    {
        Element elmQuery = XmlHelper.createElementSimple(doc, DB_QUERY_NM, "");
        elmQuery.setAttribute(NAME_NM, query.getName());
        elmQuery.appendChild(this.getQueryTablesElm(doc, query));
        elmQuery.appendChild(this.getSelectLineObjsElm(doc, query));
        elmQuery.appendChild(this.getDiagramElm(doc, query));
        return elmQuery;
    }

    public static DbQuery fromXml(Element elmQuery, Database db)
    {
        String nm = elmQuery.getAttribute(NAME_NM);
        DbQuery query = new DbQuery(nm);
        // The database must be set before the tables are read, because QueryTableXmlCtrl resolves
        // each saved schema and table name through query.getDatabase().
        query.setDatabase(db);

        // must do this before loading selectline objects cuz they may need them
        List<QueryTable> queryTables = getQueryTables(elmQuery, query);
        // QueryColumnXmlCtrl finds a column's table with query.getQueryTable(tbl), so a column
        // whose table was left out here is also dropped from the select list.
        query.setQueryTables(queryTables);

        SelectLineObjsMgr selectLineObjsMgr = getSelectLinesObjMgr(elmQuery, query);
        query.setSelectLinesObjsMgr(selectLineObjsMgr);

        loadQueryDiagram(query, elmQuery, query.getName());

        return query;
    }

    private Node getQueryTablesElm(Document doc, DbQuery query)
    {
        QueryTablesXmlCtrl xmlCtrl = new QueryTablesXmlCtrl();
        return xmlCtrl.asXmlElement(doc, query.getQueryTables());
    }

    private Node getSelectLineObjsElm(Document doc, DbQuery query)
    {
        SelectLineObjsMgrXmlCtrl xmlCtrl = new SelectLineObjsMgrXmlCtrl();
        return xmlCtrl.asXmlElement(doc, query.getSelectLinesObjsMgr());
    }

    private static SelectLineObjsMgr getSelectLinesObjMgr(Element elmQuery, DbQuery query)
    {
        Element elmSelectLineObjsMgr = XmlHelper.getFirstElementByTagName(elmQuery, SelectLineObjsMgrXmlCtrl.SELECT_LINE_OBJS_MGR_NM);
        return SelectLineObjsMgrXmlCtrl.fromXml(elmSelectLineObjsMgr, query);
    }

    private static List<QueryTable> getQueryTables(Element elmQuery, DbQuery query)
    {
        Element elmQueryTables = XmlHelper.getFirstElementByTagName(elmQuery, QueryTablesXmlCtrl.QUERY_TABLES_NM);
        return QueryTablesXmlCtrl.fromXml(elmQueryTables, query);
    }

    private static void loadQueryDiagram(DbQuery query, Element elmQuery, String nm)
    {
        Element elmDiagram = XmlHelper.getFirstElementByTagName(elmQuery, QueryDiagramXmlCtrl.QUERY_DIAGRAM_NM);
        Diagram diagram = QueryDiagramXmlCtrl.fromXml(elmDiagram, nm);
        query.setDiagram(diagram);
        // Runs after setDiagram, so the glyph adder gets the query with its loaded diagram, tables
        // and select list all in place.
        new QueryTableGlyphAdder().positionDiagramGlyphs(query);
    }

    private Element getDiagramElm(Document doc, DbQuery query)
    {
        QueryDiagramXmlCtrl xmlCtrl = new QueryDiagramXmlCtrl();
        return xmlCtrl.asXmlElement(doc, query.getDiagram());
    }

}
