/*
 * Contract for returning the Line that contains a given point.
 */
package com.seltatro.obdadex.sketch.relation.line;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;

public interface LineTrackable {
    Line getContainingLine(Point pt);
}
