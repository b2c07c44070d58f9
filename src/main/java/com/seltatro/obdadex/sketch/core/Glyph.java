package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.naming.INamed;

/**
 * Anything placed on a diagram: it has a name, bounds in diagram coordinates and can be moved.
 */
public interface Glyph extends INamed {
    /**
     * Unscaled diagram units; drawing multiplies them by the zoom level.
     */
    Rectangle getBounds();

    /**
     * Moves the glyph so its top left sits at the given diagram point.
     */
    void move(Point p);

    boolean isSelectable();

    /**
     * Drops whatever the glyph has cached for drawing, so it is rebuilt on the next draw.
     */
    void invalidate();
}
