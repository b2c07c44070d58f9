package com.seltatro.obdadex.sketch.interfaces;

import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * A glyph whose bounds the user can drag to a new size.
 */
public interface ResizableGlyph {
    /**
     * newBounds carries the new position as well as the size.
     */
    void resize(Rectangle newBounds);
}
