package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.id.list.NamedList;

/**
 * A line between two boxes of a diagram.
 */
public interface Link extends BoxLink {
    /**
     * Takes the parent glyph first and the child glyph second.
     */
    void setBoxes(NamedList glyphs);
}
