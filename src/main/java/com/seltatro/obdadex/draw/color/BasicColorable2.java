/*
 * Holds the three colors of a drawable item as plain mutable fields, starting as black text, white
 * fill and black stroke.
 */
package com.seltatro.obdadex.draw.color;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.ui.Color;

public class BasicColorable2 implements IColorable2 {

    private Color textColor;
    private Color fillColor;
    private Color strokeColor;

    public BasicColorable2() {
        textColor = Colors.BLACK;
        fillColor = Colors.WHITE;
        strokeColor = Colors.BLACK;
    }

    /**
     * Each setter stores the reference exactly as given, null included, and each getter returns
     * that same reference, so nothing is copied.
     */
    @Override
    public void setStrokeColor(Color color) {
        strokeColor = color;
    }

    @Override
    public void setTextColor(Color color) {
        textColor = color;
    }

    @Override
    public void setFillColor(Color color) {
        fillColor = color;
    }

    @Override
    public Color getStrokeColor() {
        return strokeColor;
    }

    @Override
    public Color getFillColor() {
        return fillColor;
    }

    @Override
    public Color getTextColor() {
        return textColor;
    }

}
