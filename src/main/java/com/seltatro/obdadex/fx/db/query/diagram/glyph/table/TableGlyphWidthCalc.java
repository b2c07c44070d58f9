/*
 * Gives the table box its content width: the larger of the header text width and the widest column
 * row's preferred width. Rows must already be refreshed, since their bounds come from refresh. For
 * example, a header of 90 px with rows of 108 and 70 px gives 108; with no rows, it gives 90.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.table;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.column.QueryColumnGlyph;

final public class TableGlyphWidthCalc {

    public int getGlyphWidth(final QueryTableGlyph tableGlyph) {
        int maxWidth = tableGlyph.getHeaderWidth();
        for (final QueryColumnGlyph colGlyph : tableGlyph.getColumnGlyphs()) {
            Rectangle rect = colGlyph.getPreferredBounds();
            final int colWidth = rect.getWidth();
            maxWidth = Math.max(maxWidth, colWidth);
        }
        return maxWidth;
    }
}
