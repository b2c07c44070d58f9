/*
 * Deprecated contract for updating one section's joints against a rectangle; CornerJointEdgeCalc
 * and DirectJointEdgeCalc implement it with empty bodies.
 */
package com.obdadex.sketch.link.layout;

import com.obdadex.sketch.link.SectionJoints;
import com.seltatro.obdadex.element.geo.Rectangle;

@Deprecated
public interface JointEdgeCalc {

	public void updateJointEdges(Rectangle rect, SectionJoints edgeJoints);

}
