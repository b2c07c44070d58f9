package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

public final class SingleLinkLinePossibleCalc {
    /**
     * A null projected point, from a non-perpendicular edge pair, is passed straight to contains.
     */
    public boolean isSingleLinkLinePossible(
            Rectangle singleLinkLineZone, LinkRect transitionedBox,
            Edge oldEdge, Edge newEdge
    ) {
        // 1) Get the point projected to the new edge based on the old edge
        ProjectedLinePointCalc projectedLinePointCalc = new ProjectedLinePointCalc();
        Point projectLinePoint = projectedLinePointCalc.getProjectedLinePoint(transitionedBox, oldEdge, newEdge);
        // 2) Check if that point is in the Zone
        return singleLinkLineZone.contains(projectLinePoint);
    }
}
