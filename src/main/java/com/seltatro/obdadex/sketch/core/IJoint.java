package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Point;

import java.util.List;

/**
 * One end of a link, drawn where the link meets a box.
 */
public interface IJoint extends Glyph {
    void setIsUpdated(boolean isUpdated);

    List<Renderable> getRenderables();

    boolean contains(Point p);

    /**
     * The joint is turned by this many degrees to follow its link.
     */
    void setAngle(double angleInDegrees);

    void setSelected(boolean selected);

    boolean getSelected();

    /**
     * The point where the link line leaves the joint.
     */
    Point getEndPoint();

    /**
     * The point on the box edge where the joint starts.
     */
    Point getOrigin();
}
