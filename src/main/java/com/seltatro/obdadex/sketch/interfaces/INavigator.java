package com.seltatro.obdadex.sketch.interfaces;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;

/**
 * A small overview of a diagram with a portal box marking the part shown in the main view.
 */
public interface INavigator {
    /**
     * The portal is given in diagram coordinates, not those of the overview.
     */
    void setPortalInDiaCoords(Rectangle portal);

    Rectangle getPortalInDiaCoords();

    /**
     * Sets the diagram the overview shows; null clears it.
     */
    void setNavigatorSrc(Diagram diagram);
}
