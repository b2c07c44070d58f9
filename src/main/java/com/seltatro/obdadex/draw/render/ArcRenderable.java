/*
 * Pairs an arc with a stroke color and line thickness for drawing, reporting type ARC and taking
 * its shape role from the arc rather than storing one.
 */
package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.ui.Color;

public class ArcRenderable implements Renderable {

    private final Arc arc;
    private final Color strokeColor;
    private int thickness;

    /**
     * Uses a thickness of 1.
     */
    public ArcRenderable(Arc arc, Color strokeColor) {
        this(arc, strokeColor, 1);
    }

    public ArcRenderable(Arc arc, Color strokeColor, int thickness) {
        this.arc = arc;
        this.strokeColor = strokeColor;
        this.thickness = thickness;
    }

    @Override
    public String toString() {
        return "ArcRenderable{" + "arc=" + arc + "shapeRole=" + this.getShapeRole() + ", strokeColor=" + strokeColor + ", thickness=" + thickness + '}';
    }

    @Override
    public RenderableType getType() {
        return RenderableType.ARC;
    }

    /**
     * Reads the arc on each call, so the result follows the arc's current role and the arc must
     * not be null.
     */
    @Override
    public ShapeRole getShapeRole() {
        return arc.getShapeRole();
    }

    public Arc getArc() {
        return arc;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public int getThickness() {
        return thickness;
    }
}
