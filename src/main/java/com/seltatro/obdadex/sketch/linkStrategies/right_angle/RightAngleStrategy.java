/*
 * Implements the right-angle link strategy. It identifies itself by a fixed XML name and numeric
 * id, and serializes itself as a LinkStrategy element carrying that name. It also holds a diagram
 * reference that the caller sets and reads back. updateLinks wraps the incoming list in a new
 * NamedList, keeps it in a field, and returns another NamedList built from the kept one.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle;

import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.linkStrategies.LinkStrategy;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RightAngleStrategy implements LinkStrategy {
    private NamedList links_;

    private RightAngleLinkUpdater linkUpdater = new RightAngleLinkUpdater();

    public static final String XML_NM = "RightAngleStrategy";
    public static final String DISPLAY_NM = "Right Angle Connecting Lines";
    public static final int STRATEGY_ID = 3;
    private Diagram diagram;

    public RightAngleStrategy() {

    }

    @Override
    public NamedList updateLinks(NamedList links) {
        links_ = new NamedList(links);
        return new NamedList(links_);
    }

    /**
     * No fields are compared, so any RightAngleStrategy, including a subclass instance, equals any
     * other.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (!(o instanceof RightAngleStrategy)) {
            return false;
        }
        return true;
    }

    @Override
    public String getName() {
        return XML_NM;
    }

    @Override
    public int getStrategyId() {
        return STRATEGY_ID;
    }

    @Override
    public Element asXmlElement() {
        // The element comes from a new document. Under DOM rules it must be imported or adopted
        // before it is added to a different document's tree.
        Document doc = XmlHelper.getNewDocument();
        Element element = XmlHelper.createElementSimple(
                doc, "LinkStrategy", getName()
        );
        return element;
    }

    @Override
    public boolean getAreLinksMovable() {
        return true;
    }

    @Override
    public void setDiagram(Diagram diagram) {
        this.diagram = diagram;
    }

    @Override
    public Diagram getDiagram() {
        return diagram;
    }
}
