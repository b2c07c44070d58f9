/*
 * Converts a query's diagram to and from a QryDiagram XML element with two children, the render
 * configuration and the diagram properties. Writing is done on an instance, and reading is static.
 * Reading rebuilds a Diagram named after the query, so the element does not store the name itself.
 */
package com.seltatro.obdadex.fx.db.query.xml.diagram;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.xml.DiagramProps;
import com.seltatro.obdadex.sketch.xml.RenderConfigXmlCtrl;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class QueryDiagramXmlCtrl
{
    public final static String QUERY_DIAGRAM_NM = "QryDiagram";

    public Element asXmlElement(Document doc, Diagram diagram)
    {
        // The render configuration goes in before the properties, but loading finds each child by
        // tag name, so this order is not what reading depends on.
        Element elmQueryDiagram = XmlHelper.createElementSimple(doc, QUERY_DIAGRAM_NM, "");
        RenderConfig rc = diagram.getRenderConfig();
        elmQueryDiagram.appendChild(this.getRcElm(doc, rc));
        elmQueryDiagram.appendChild(this.getPropsElm(doc, diagram.getDiagramProps()));
        return elmQueryDiagram;
    }

    private Element getRcElm(Document doc, RenderConfig rc)
    {
        return this.getRcXmlCtrl().asXmlElement(doc, rc);
    }

    private Node getPropsElm(Document doc, DiagramProps props)
    {
        return props.asXmlElement(doc);
    }

    private static RenderConfigXmlCtrl getRcXmlCtrl()
    {
        return new RenderConfigXmlCtrl();
    }

    /**
     * The render configuration is read first because the Diagram constructor takes it, and the
     * properties are then set on the new diagram.
     */
    public static Diagram fromXml(Element elmDiagram, String queryNm)
    {
        RenderConfig rc = getRc(elmDiagram);
        DiagramProps props = getPropsFromXml(elmDiagram);

        Diagram diagram = new Diagram(queryNm, rc);
        diagram.setDiagramProps(props);
        return diagram;
    }

    private static RenderConfig getRc(Element elmDiagram)
    {
        Element elmRc = XmlHelper.getFirstElementByTagName(elmDiagram, RenderConfigXmlCtrl.RENDER_CFG);
        return getRcXmlCtrl().fromXml(elmRc, true);
    }

    private static DiagramProps getPropsFromXml(Element elmDiagram)
    {
        DiagramProps props = new DiagramProps();
        // Takes the first DiaProps element anywhere below the diagram element and lets a fresh
        // DiagramProps fill itself from it.
        Element elmProps = XmlHelper.getFirstElementByTagName(elmDiagram, "DiaProps");
        props.fromXml(elmProps);
        return props;
    }
}
