/*
 * Contract that derives a single intersection Point from a foreign key glyph.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Point;

public interface LinkIntersectCalc {

    Point calcIntersect(ForeignKeyGlyph foreignKeyGlyph);
}
