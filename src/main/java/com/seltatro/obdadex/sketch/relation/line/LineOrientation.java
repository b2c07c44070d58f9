/*
 * The two orientations PositionableLine fixes for each line when it is built.
 */
package com.seltatro.obdadex.sketch.relation.line;

public enum LineOrientation {
    VERTICAL,
    HORIZONTAL
}
