package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;

import java.util.ArrayList;
import java.util.List;

// This class should be used for positioning lines and arcs.
public interface LinkPositioner {

    /**
     * Returns the lines that make up the given foreign key link.
     */
    List<PositionableLine> getLinkLines(ForeignKeyGlyph foreignKeyGlyph);

    /**
     * Positioners without arcs return a new empty list each call.
     */
    default List<Arc> getArcs() {
        return new ArrayList<>();
    }

}
