package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;

public class LineCountInitializer {

    /*
     * diagonal bearings need two lines, all others a single line
     */
    public static int getLineCount(ForeignKeyGlyph foreignKeyGlyph) {

        // A null bearing throws here rather than giving a count.
        if (!foreignKeyGlyph.getBearing().isDiagonal()) {
            return 1;
        }
        return 2;
    }
}
