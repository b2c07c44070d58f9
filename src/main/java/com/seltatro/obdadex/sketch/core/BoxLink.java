/*
 * Deprecated contract for a link joining a parent box to a child box. It covers lookups of joints
 * and boxes by key, reading and replacing the drawn shapes, setting a link positioner and a
 * positioning coordinate, and reading the link and box names.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.element.geo.Shape;
import com.seltatro.obdadex.sketch.linkStrategies.linkNm.ILinkPositioner;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.List;

@Deprecated
public interface BoxLink {
    boolean getIsSelfJoin();

    String getParentJointName();

    String getChildJointName();

    IJoint getJoint(String key);

    LinkRect getBox(String key);

    void setShapes(List<? extends Shape> shapes);

    List<? extends Shape> getShapes();

    void setLinkPositioner(ILinkPositioner linkPositioner);

    ILinkPositioner getLinkPositioner();

    void setNmPosCoord(IPositioningCoord nmPosCoord);

    String getName();

    String getParentBoxName();

    String getChildBoxName();
}
