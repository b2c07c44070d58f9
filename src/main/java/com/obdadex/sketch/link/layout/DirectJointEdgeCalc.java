/*
 * Deprecated JointEdgeCalc that keeps the coordinate it was given, but its updateJointEdges does
 * nothing. MIDDLE_BEARING_RANK 1 lies between LAST_BEARING_RANK 0 and FIRST_BEARING_RANK 2.
 */
package com.obdadex.sketch.link.layout;

import com.obdadex.sketch.link.SectionJoints;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.ECoordinate;
import com.seltatro.obdadex.sketch.core.Edge;

@Deprecated
public final class DirectJointEdgeCalc implements JointEdgeCalc {

    public static final int MIDDLE_BEARING_RANK = 1;
    private ECoordinate coordinate;
    private Edge edge;


    public DirectJointEdgeCalc(ECoordinate coordinate){
        this.coordinate = coordinate;
    }

    @Override
    public void updateJointEdges(Rectangle rect, SectionJoints edgeJoints) {
    }
}
