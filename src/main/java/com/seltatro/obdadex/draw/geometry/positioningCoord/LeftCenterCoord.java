/*
 * Treats the point as the middle of the text's left edge: both corners keep its x and move y by
 * half the font height, without measuring the string or using g2.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;

public class LeftCenterCoord extends BasicPositioningCoord {

    public LeftCenterCoord(Point coordPt) {
        super(coordPt);
    }

    @Override
    public Point getTopLeft(Font font, String str) {
        int height = GuiHelper.getSwingStringHeight(font);
        final int x = coordPt.getX();
        final int y = coordPt.getY() - (int) (0.5*height);

        return new Point(x, y);
    }

    @Override
    public Point getBottomLeft(Font font, String str) {
        final int height = GuiHelper.getSwingStringHeight(font);
        final int x = coordPt.getX();
        // Example: point (100, 50) and height 13 give a top of 44 and a bottom of 56, because 6.5
        // truncates to 6.
        final int y = coordPt.getY() + (int) (0.5*height);

        return new Point(x, y);
    }
    
}
