/*
 * Makes one QueryTableGlyph per query table, in list order, each bound to the given diagram;
 * QueryDiagramBldr then places and adds them.
 */
package com.seltatro.obdadex.fx.db.query.diagram.bldr;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

public final class QueryTableGlyphBldr {

    public QueryTableGlyphBldr() {

    }

    public List<QueryTableGlyph> buildGlyphs(final Diagram diagram,
                                             final List<QueryTable> queryTables) {
        List<QueryTableGlyph> glyphs = new ArrayList<>();

        // An empty list gives an empty result; a null list throws NullPointerException.
        for (QueryTable queryTable : queryTables) {
            QueryTableGlyph glyph = new QueryTableGlyph(diagram, queryTable);
            glyphs.add(glyph);
        }

        return glyphs;
    }

}
