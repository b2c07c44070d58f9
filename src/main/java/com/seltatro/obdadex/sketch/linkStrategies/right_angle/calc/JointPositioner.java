/*
 * Places a joint glyph at a start point and rotates it by an angle chosen from the given edge.
 */
package com.seltatro.obdadex.sketch.linkStrategies.right_angle.calc;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

@Deprecated
public final class JointPositioner {
    public JointPositioner() {

    }

    public void positionJoint(JointGlyph jointGlyph, Point startPoint, Edge edge) {
        jointGlyph.setOrigin(startPoint);
        double jointAngle = getJointAngle(edge);
        jointGlyph.setAngle(jointAngle);
    }

    private double getJointAngle(Edge edge) {
        // An edge outside the four cases keeps this initial 0, giving it the same angle as EAST.
        double angle = 0;

        // Angles are in degrees: EAST is 0, NORTH is 90, WEST is 180 and SOUTH is 270.
        switch(edge) {
            case EAST:
                angle = 0;
                break;
            case NORTH:
                angle = 90;
                break;
            case WEST:
                angle = 180;
                break;
            case SOUTH:
                angle = 270;
                break;
        }
        return angle;
    }
}
