package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * A box on a diagram that links attach to.
 */
public interface DiagramBox {
    /**
     * The box bounds in diagram coordinates.
     */
    Rectangle getRect();
}
