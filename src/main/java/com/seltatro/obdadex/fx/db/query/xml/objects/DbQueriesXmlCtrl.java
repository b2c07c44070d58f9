/*
 * Writes a design's queries as one Queries element with a Qry child for each query. It also reads
 * such an element back into DbQuery objects bound to the given database. DbQueryXmlCtrl serializes
 * or rebuilds each query, and queries it returns as null are left out of the loaded list.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class DbQueriesXmlCtrl
{
    /**
     * One stateless writer is shared by all instances, while reading goes through DbQueryXmlCtrl's
     * static fromXml instead.
     */
    final private static DbQueryXmlCtrl queryXmlCtrl = new DbQueryXmlCtrl();

    public final static String QUERIES_NM = "Queries";
    public Element asXmlElement(Document doc, List<DbQuery> queries)
    {
        final Element elmDbQueries = doc.createElement(QUERIES_NM);

        for (DbQuery query : queries)
        {
            Element elmDbQuery = this.getQueryElm(doc, query);
            elmDbQueries.appendChild(elmDbQuery);
        }
        return elmDbQueries;
    }

    public static List<DbQuery> fromXml(Element elmQueries, Database db)
    {
        List<DbQuery> queries = new ArrayList<>();
        // getElementsByTagName matches Qry elements at any depth in document order, so the loaded
        // list keeps the order in which the queries were written.
        NodeList elms = elmQueries.getElementsByTagName(DbQueryXmlCtrl.DB_QUERY_NM);
        if (elms == null)
        {
            return queries;
        }
        for (int i = 0; i < elms.getLength(); i++)
        {
            Element elmDbQuery = (Element)elms.item(i);
            DbQuery query = getQuery(elmDbQuery, db);
            if(query != null)
            {
                queries.add(query);
            }
        }
        return queries;
    }

    private Element getQueryElm(Document doc, DbQuery query)
    {
        return this.queryXmlCtrl.asXmlElement(doc, query);
    }

    private static DbQuery getQuery(Element elmQuery, Database db)
    {
        return DbQueryXmlCtrl.fromXml(elmQuery, db);
    }
}
