/*
 * Treats the point as the bottom middle of a text box and derives the box's top-left corner from
 * the string's measured width and the font height.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;

public class BottomCenterCoord extends BasicPositioningCoord {

    public BottomCenterCoord(Point coordPt) {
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
        // Example: point (100, 50), width 40 and height 12 give x = 80, y = 38; an odd width such
        // as 41 gives 20.5, which truncates to 20.
        int x = this.coordPt.getX() - (int) (0.5 * width);
        int y = this.coordPt.getY() - height;

        return new Point(x, y);
    }
    
}
