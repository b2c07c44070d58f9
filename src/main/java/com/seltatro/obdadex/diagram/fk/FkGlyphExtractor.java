package com.seltatro.obdadex.diagram.fk;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the ForeignKeyGlyph entries from every glyph the diagram returns for getGlyphs(true),
 * keeping their order; other glyph types are skipped.
 */
public final class FkGlyphExtractor {
   /**
    * Get the Foreign key glyphs from the {@link com.seltatro.obdadex.sketch.core.Diagram}.
    * @param diagram The core diagram containing all the glyphs.
    * @return A {@link List} of {@link ForeignKeyGlyph} objects.
    */
   public List<ForeignKeyGlyph> getFkGlyphs(Diagram diagram) {
      List<ForeignKeyGlyph> fkGlyphs = new ArrayList<>();

      for (Object obj : diagram.getGlyphs(true)) {
         if (obj instanceof ForeignKeyGlyph) {
            fkGlyphs.add((ForeignKeyGlyph) obj);
         }
      }

      return fkGlyphs;
   }
}
