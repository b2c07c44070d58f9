package com.seltatro.obdadex.draw.color;

import com.seltatro.obdadex.element.ui.Color;

/**
 * A colorable which uses the custom built Color class instead of JavaFx's Color.
 */
public interface IColorable2 {

    /**
     * Colorable in terms of the project's own Color type; each property is set and read
     * independently.
     */
    public void setStrokeColor(Color color);

    public void setTextColor(Color color);

    public void setFillColor(Color color);

    public Color getStrokeColor();

    public Color getFillColor();
    public Color getTextColor();
}
