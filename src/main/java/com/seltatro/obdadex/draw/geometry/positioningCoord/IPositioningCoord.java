/*
 * Contract for an anchor that yields a string's top-left or bottom-left corner for a font, given a
 * drawing context through setG2.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;

import javafx.scene.canvas.GraphicsContext;

public interface IPositioningCoord {
    public void setG2(GraphicsContext g2);
    public Point getBottomLeft(Font font, String str);
    public Point getTopLeft(Font font, String str);
    public Point getCoordPt();
}
