package com.seltatro.obdadex.sketch.linkStrategies;

import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.core.Diagram;

import org.w3c.dom.Element;

public interface LinkStrategy {
    /**
     * The edge ids run clockwise from north. CenterDirect maps angle sectors onto these values.
     */
    int NORTH_EDGE = 0;
    int EAST_EDGE = 1;
    int SOUTH_EDGE = 2;
    int WEST_EDGE = 3;

    /**
     * This is the XML element name under which a strategy writes its name.
     */
    String XML_LINK_STRATEGY = "LinkStrategy";


    /**
     * Updates the positions of the link lines.
     */
    NamedList updateLinks(NamedList links);


    /**
     * Gets the name of the strategy which should correspond to the name used
     * for saving to an external file format.
     */
    public String getName();

    /**
     * @return strategy id
     */
    int getStrategyId();

    /**
     * @return whether the links are movable
     */
    boolean getAreLinksMovable();

    void setDiagram(Diagram diagram);

    Diagram getDiagram();

    /**
     * Implementations return an element built in a new document on each call.
     */
    Element asXmlElement();

}
