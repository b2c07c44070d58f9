/*
 * Picks out the QueryTableGlyph instances from the diagram's glyphs, keeping their order and
 * skipping other glyph types. The result is an empty list when there are none.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.table;

import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;

import java.util.ArrayList;
import java.util.List;

final public class QueryTableGlyphExtractor {

  public List<QueryTableGlyph> getQueryTableGlyphs(final Diagram diagram) {
    List<QueryTableGlyph> tblGlyphs = new ArrayList<>();
    for (final Glyph glyph : diagram.getOnlyGlyphs()) {
      if (glyph instanceof QueryTableGlyph) {
        tblGlyphs.add((QueryTableGlyph) glyph);
      }
    }
    return tblGlyphs;
  }
}
