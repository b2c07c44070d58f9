/*
 * Calls refresh on each glyph in the given list, in list order; an empty list does nothing.
 */
package com.seltatro.obdadex.fx.db.query.diagram.refresh;

import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;

import java.util.List;

public final class RefreshTableGlyphs {
  public void refresh(List<QueryTableGlyph> glyphs) {
    for(QueryTableGlyph glyph : glyphs) {
      glyph.refresh();
    }
  }
}
