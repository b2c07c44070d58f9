/*
 * Treats the point as the middle of a text box and derives its top-left corner by subtracting half
 * the measured width and half the font height.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;

public class CenterCoord extends BasicPositioningCoord {

    public CenterCoord(Point coordPt) {
        super(coordPt);
    }

    @Override
    public Point getBottomLeft(Font font, String str) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Point getTopLeft(Font font, String str) {
        int height = GuiHelper.getSwingStringHeight(font);
        int width = GuiHelper.getG2dStringWidth(g2, font, str);

        // Example: point (100, 50), width 40 and height 12 give (80, 44); the halves truncate
        // toward zero.
        int x = this.coordPt.getX() - (int) (0.5 * width);
        int y = this.coordPt.getY() - (int) (0.5 * height);

        return new Point(x, y);
    }
}
