/*
 * Deprecated holder for a name-position setter that takes a foreign key glyph and a named line.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;

@Deprecated
public final class NamePositionCoordSetter {
    public NamePositionCoordSetter() {

    }

    public void setNmPos(ForeignKeyGlyph foreignKeyGlyph, Line namedLine) {
    }
}
