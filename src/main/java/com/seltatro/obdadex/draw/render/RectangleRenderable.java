/*
 * Pairs a rectangle with separate stroke and fill colors, reported as type RECTANGLE; it keeps no
 * thickness and does not override getShapeRole, so its shape role is always the interface default
 * of null.
 */
package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;

public class RectangleRenderable implements Renderable {

    private final Rectangle rectangle;
    private final Color strokeColor;
    private final Color fillColor;

    /**
     * Both colors are stored as passed, null included.
     */
    public RectangleRenderable(Rectangle rectangle, Color strokeColor, Color fillColor) {
        this.rectangle = rectangle;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    public RenderableType getType() {
        return RenderableType.RECTANGLE;
    }

    public Rectangle getRectangle() {
        return rectangle;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public Color getFillColor() {
        return fillColor;
    }
}
