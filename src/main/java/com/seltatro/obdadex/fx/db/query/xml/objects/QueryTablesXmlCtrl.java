/*
 * Writes a query's tables as a QryTbls element with one QryTbl child each, and reads them back in
 * document order. Each table is handled by QueryTableXmlCtrl. Tables it cannot resolve come back
 * null and are skipped, so the loaded list can be shorter than the saved one.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class QueryTablesXmlCtrl
{
    final private static QueryTableXmlCtrl queryTableXmlCtrl = new QueryTableXmlCtrl();

    public final static String QUERY_TABLES_NM = "QryTbls";
    public Element asXmlElement(Document doc, List<QueryTable> queryTbls)
    {
        final Element elmQueryTables = doc.createElement(QUERY_TABLES_NM);
        for (QueryTable queryTbl : queryTbls)
        {
            Element elmQueryTable = this.getQueryTableElm(doc, queryTbl);
            elmQueryTables.appendChild(elmQueryTable);
        }
        return elmQueryTables;
    }

    public static List<QueryTable> fromXml(Element elmQueryTables, DbQuery query)
    {
        List<QueryTable> queryTables = new ArrayList<>();
        // An element with no QryTbl children gives a NodeList of length zero, so the loop does not
        // run and an empty list is returned.
        NodeList elms = elmQueryTables.getElementsByTagName(QueryTableXmlCtrl.QUERY_TBL_NM);
        for (int i = 0; i < elms.getLength(); i++)
        {
            Element elmQueryTable = (Element)elms.item(i);
            QueryTable queryTable = getQueryTable(elmQueryTable, query);
            if(queryTable != null)
            {
                queryTables.add(queryTable);
            }
        }
        return queryTables;
    }

    private Element getQueryTableElm(Document doc, QueryTable queryTbl)
    {
        return this.queryTableXmlCtrl.asXmlElement(doc, queryTbl);
    }

    private static QueryTable getQueryTable(Element elmQueryTable, DbQuery query)
    {
        return QueryTableXmlCtrl.fromXml(elmQueryTable, query);
    }
}
