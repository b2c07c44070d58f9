/*
 * Hit-test contract: whether a point, or an x/y pair, falls within an object.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;

public interface ContainsDetector {
    boolean contains(Point pt);

    @Deprecated
    boolean contains(double x, double y);
}
