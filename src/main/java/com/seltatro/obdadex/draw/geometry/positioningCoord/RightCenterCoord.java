/*
 * Treats the point as the middle of the text's right edge, so both corners sit one full measured
 * string width to its left and half the font height above or below it.
 */
package com.seltatro.obdadex.draw.geometry.positioningCoord;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.util.LogUtil;

public class RightCenterCoord extends BasicPositioningCoord {

    public RightCenterCoord(Point coordPt) {
        super(coordPt);
    }

    @Override
    public Point getTopLeft(Font font, String str) {
        final int height = GuiHelper.getSwingStringHeight(font);
        final int width = GuiHelper.getG2dStringWidth(g2, font, str);

        // Example: point (100, 50), width 40 and height 12 give a top-left of (60, 44) here and a
        // bottom-left of (60, 56) in getBottomLeft.
        final int x = coordPt.getX() - width;
        final int y = coordPt.getY() - (int) (0.5*height);

        return new Point(x, y);
    }

    @Override
    public Point getBottomLeft(Font font, String str) {
        final int height = GuiHelper.getSwingStringHeight(font);
        final int width = GuiHelper.getG2dStringWidth(g2, font, str);

        LogUtil.logMsg("rightCenterCoord.str" + ":" + str + "<");
        final int x = coordPt.getX() - width;
        final int y = coordPt.getY() + (int) (0.5*height);

        return new Point(x, y);
    }
}
