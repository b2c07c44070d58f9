/*
 * Orders joints by box distance, largest first: distances 10 and 4 compare as 4 against 10, giving
 * a negative result, so the joint at 10 sorts ahead.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.Comparator;

public final class DistanceSocketComparator implements Comparator<JointGlyph> {

    @Override
    public int compare(JointGlyph jointA, JointGlyph jointB) {

        Integer distanceA = jointA.getBoxDistance();
        Integer distanceB = jointB.getBoxDistance();

        return distanceB.compareTo(distanceA);
    }

}
