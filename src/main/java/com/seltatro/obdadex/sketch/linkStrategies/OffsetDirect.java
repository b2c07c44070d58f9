/*
 * Link strategy that hands each link in the list to a single OffsetCalc and returns a new list
 * built from the processed links. It reports links as not movable and writes only its name when
 * saved as XML.
 */
package com.seltatro.obdadex.sketch.linkStrategies;

import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Link;
import com.seltatro.obdadex.sketch.linkStrategies.linkNm.OffsetCalc;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.Iterator;

import javafx.geometry.Rectangle2D;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Link strategy that lets an OffsetCalc update each link's lines.
 */
@Deprecated
public class OffsetDirect implements LinkStrategy {
    private NamedList links_;
    private double centroidAngleA_;
    private double centroidAngleB_;

    private double lineAngleA_;
    private double lineAngleB_;
    private Rectangle2D boxA_;  //Rectangle of parent panel box
    private Rectangle2D boxB_;  //Rectangle of child panel box

    private int edgeA_;
    private int edgeB_;

    /**
     * One calculator instance serves every call to updateLinks for the life of this strategy.
     */
    private OffsetCalc offsetCalc_ = new OffsetCalc();

    public static final String XML_NM = "OffsetDirect";
    public static final String DISPLAY_NM = "Table Direct";
    public static final int STRATEGY_ID = 1;

    /**
     * Creates a new <code>OffsetDirect</code> instance.
     */
    public OffsetDirect() {
    }

    /**
     * Updates link shape lines as the tables are moved
     */
    @Override
    public NamedList updateLinks(NamedList links) {
        // Works on a new NamedList built from the argument and returns another one built from
        // that, so the returned object is never the caller's list or the field.
        links_ = new NamedList(links);

        for (Iterator it = links_.iterator(); it.hasNext(); ) {
            Link link = (Link) it.next();
            offsetCalc_.updateLink(link);
        }

        return new NamedList(links_);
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
        // Each call builds the element in a newly created document, so no element is shared with
        // an earlier result.
        Document doc = XmlHelper.getNewDocument();
        Element element = XmlHelper.createElementSimple(doc, LinkStrategy.XML_LINK_STRATEGY, getName());
        return element;
    }

    @Override
    public boolean getAreLinksMovable() {
        return false;
    }

    @Override
    public void setDiagram(Diagram diagram) {
    }

    @Override
    public Diagram getDiagram() {
        return null;
    }
}
