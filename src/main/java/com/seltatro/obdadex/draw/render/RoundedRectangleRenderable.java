package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;

/**
 * Rounded rectangle with stroke and fill colors; like RectangleRenderable it has no shape role.
 * A null stroke or fill color leaves that part undrawn.
 */
public class RoundedRectangleRenderable implements Renderable {

    private final RoundedRectangle roundedRectangle;
    private final Color strokeColor;
    private final Color fillColor;

    /**
     * Either color may be null to leave that part undrawn. The shape is stored as given.
     */
    public RoundedRectangleRenderable(RoundedRectangle roundedRectangle, Color strokeColor, Color fillColor) {
        this.roundedRectangle = roundedRectangle;
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
    }

    @Override
    public RenderableType getType() {
        // A fixed tag that tells this renderable apart from the other kinds.
        return RenderableType.ROUNDED_RECTANGLE;
    }

    public RoundedRectangle getRoundedRectangle() {
        return roundedRectangle;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public Color getFillColor() {
        return fillColor;
    }
}
