/*
 * Builds one rounded-rectangle shadow for each glyph from that glyph's bounds and name, using the
 * same corner radius for all of them.
 */
package com.seltatro.obdadex.sketch.j2d.shadow;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.List;

public final class RoundRectSpotShadowFactory
{
      public List<IDrawable> getShadows(List<? extends Glyph> glyphs, int radius) {

        List<IDrawable> shadows = new ArrayList<IDrawable>();
        // Shadows come out in the same order as the glyphs, and an empty list gives an empty list.
        for (Glyph glyph: glyphs) {
             shadows.add(getShadow(glyph, radius));
        }
        return shadows;
      }

      public RoundRectSpotShadow getShadow(Glyph glyph, int radius) {
          Rectangle rect = glyph.getBounds();
          String nm = glyph.getName();

          // The shadow constructor stores a copy of this rectangle that is one unit wider and one
          // unit taller.
          RoundedRectangle roundRect = new RoundedRectangle(rect, radius);

          return new RoundRectSpotShadow(roundRect, nm);
    }
}
