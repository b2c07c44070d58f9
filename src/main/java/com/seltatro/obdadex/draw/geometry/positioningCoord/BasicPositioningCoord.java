/*
 * Common base for anchors that turn a reference point into text corner positions, keeping the
 * anchor point and the GraphicsContext that subclasses measure string widths with.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;

import javafx.scene.canvas.GraphicsContext;

public abstract class BasicPositioningCoord implements IPositioningCoord {

    protected Point coordPt;
    /**
     * Stays null until setG2 is called.
     */
    protected GraphicsContext g2;
    
    protected BasicPositioningCoord(Point coordPt) {
        this.coordPt = coordPt;
    }

    @Override
    public void setG2(GraphicsContext g2) {
        this.g2 = g2;
    }

    @Override
    public Point getCoordPt() {
        return coordPt;
    }

    @Override
    public String toString() {
        return "BasicPosCoord: "+coordPt.getX()+", "+coordPt.getY();
    }
}
