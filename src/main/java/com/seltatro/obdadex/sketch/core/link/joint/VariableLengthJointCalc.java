/*
 * Caps a joint backbone length at the gap between a point and one side of a box: it measures that
 * gap for the given edge and returns the smaller of the gap and the fixed length.
 */
package com.seltatro.obdadex.sketch.core.link.joint;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.util.LogUtil;

import javafx.scene.effect.Light;

public final class VariableLengthJointCalc {
    public double getJointBackLengthVariable(Rectangle box, Edge edge, Light.Point commonPt, double fixedBackboneLength){
        double pointBoxDistance = 0.0;
        // For an edge listed here, the gap is positive when the point lies outside the box beyond
        // that edge; for example, NORTH with a box min Y of 100 and a point Y of 80 gives 20. Any
        // edge not listed leaves the gap at 0.
        switch (edge){
            case NORTH:
                pointBoxDistance = box.getMinY() - commonPt.getY();
            break;
            case SOUTH:
                pointBoxDistance = commonPt.getY() - box.getMaxY();
            break;
            case WEST:
                pointBoxDistance = box.getMinX() - commonPt.getX();
            break;
            case EAST:
                pointBoxDistance = commonPt.getX() - box.getMaxX();
            break;
            default:
            break;
        }
        LogUtil.logMsg(this, "edge: " + edge);
        LogUtil.logMsg(this, "fixedBackboneLength: " + fixedBackboneLength);
        LogUtil.logMsg(this, "pointBoxDistance: " + pointBoxDistance);
        // With a gap of 20 and a fixed length of 30 this returns 20; a negative gap is returned as
        // it is.
        return (pointBoxDistance < fixedBackboneLength) ? pointBoxDistance : fixedBackboneLength;
    }
}
