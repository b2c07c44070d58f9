package com.seltatro.obdadex.sketch.glyph.rect.fill;

import org.w3c.dom.Element;

/**
 * A way of filling the box of a table glyph. Fills are told apart by name, which is also what the
 * design file stores.
 */
public interface IRectangleFill {
    /**
     * The name under which the fill is saved and looked up.
     */
    String getName();

    /**
     * Writes the fill as a DbTableRectangleFill element holding its name, in a new document.
     */
    Element asXmlElement();
}
