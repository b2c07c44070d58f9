/*
 * Converts a query's select list to and from a SelectLineObjs element. Writing takes the manager's
 * objects in order and picks a writer by runtime type, and only QueryColumn has one. Reading
 * rebuilds each QryCol element as a QueryColumn against the query's tables and adds those that
 * resolve. Because of this, the query's tables must already be set before reading.
 */
package com.seltatro.obdadex.fx.db.query.xml.objects;

import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.fx.db.query.objects.select.SelectLineObjsMgr;
import com.seltatro.obdadex.util.LogUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class SelectLineObjsMgrXmlCtrl
{
    final private static QueryColumnXmlCtrl queryColumnXmlCtrl = new QueryColumnXmlCtrl();
    public final static String SELECT_LINE_OBJS_MGR_NM = "SelectLineObjs";
    public Element asXmlElement(Document doc, SelectLineObjsMgr objsMgr)
    {
        final Element elmSelectLineObjs = doc.createElement(SELECT_LINE_OBJS_MGR_NM);
        for (ISelectLineObj selectLineObj : objsMgr.getSelectLineObjs())
        {
            Element elmLineObj = this.getLineObjElm(doc, selectLineObj);
            elmSelectLineObjs.appendChild(elmLineObj);
        }
        return elmSelectLineObjs;
    }

    public static SelectLineObjsMgr fromXml(Element elmSelectLineObjs, DbQuery query)
    {
        SelectLineObjsMgr objsMgrOut = new SelectLineObjsMgr();
        // Only QryCol elements are gathered here, in document order, so the manager is rebuilt
        // from query columns alone.
        NodeList elms = elmSelectLineObjs.getElementsByTagName(QueryColumnXmlCtrl.QUERY_COL_NM);
        for (int i = 0; i < elms.getLength(); i++)
        {
            Element elmSelectObj = (Element)elms.item(i);
            ISelectLineObj selectLineObj = getSelectLineObj(elmSelectObj, query);
            if(selectLineObj != null)
            {
                objsMgrOut.add(selectLineObj);
            }
        }
        return objsMgrOut;
    }

    private static ISelectLineObj getSelectLineObj(Element elmSelectObj, DbQuery query)
    {
        ISelectLineObj objOut = null;
        String nodeNm = elmSelectObj.getNodeName();
        // The node name is compared ignoring case, whereas getElementsByTagName above matches
        // names exactly.
        if(nodeNm.equalsIgnoreCase(QueryColumnXmlCtrl.QUERY_COL_NM))
        {
            objOut = QueryColumnXmlCtrl.fromXml(elmSelectObj, query);
        }
        else
        {
            LogUtil.logErr("SelectLineObjsMgrXmlCtrl err: Could not extract object for node : " + nodeNm);
        }
        return objOut;
    }

    private Element getLineObjElm(Document doc, ISelectLineObj selectLineObj)
    {
        // Dispatch is by runtime type; any other ISelectLineObj implementation is logged with its
        // class name and produces no element.
        if(selectLineObj instanceof QueryColumn)
            return queryColumnXmlCtrl.asXmlElement(doc, (QueryColumn)selectLineObj);
        LogUtil.logErr("SelectLineObjsMgrXmlCtrl err: Xml ctrl not found for: " + selectLineObj.getClass().getName());
        return null;
    }
}
