package com.seltatro.obdadex.sketch.glyph;

import com.obdadex.coregui.image.ImageKey;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;

/**
 * Places the icons of a glyph row in the glyph's own drawing space: one icon slot at the left
 * edge, and numbered slots counted in from the right edge of the box (slot 1 is the rightmost).
 * Slots are one icon space wide, which grows with the font's scale factor.
 */
public class GlyphPosUtil {
    private final IconGlyphSizeCalc iconSizeCalc_ = new IconGlyphSizeCalc();
    /**
     * Must be set before any position is asked for, since the icon space and the pad both read its
     * scale factor.
     */
    private RenderConfig rc_;
    private Point coordOrigin_ = new Point(0, 0);
    private int boxWidth_;

    public void setRenderConfig(RenderConfig rc) {
        rc_ = rc;
    }

    /**
     * The point of the drawing space where the box's top left is drawn.
     */
    public void setCoordSpace(Point coordOrigin) {
        coordOrigin_ = coordOrigin;
    }

    public void setBoxWidth(int boxWidth) {
        boxWidth_ = boxWidth;
    }

    /**
     * The top left of the icon in the left slot of the row at y.
     */
    public Point getLeftAlignedGlyphImg(int y) {
        return new Point(coordOrigin_.getX() + getPad(), y);
    }

    /**
     * The top left of the icon in the given slot counted from the right, for example slot 1 at
     * scale 1.0 in a 200 wide box starts at 182.
     */
    public Point getRightPositionTopLeft(int slotFromRight, int y) {
        // Box right edge, minus the slots, plus the slot's left gap. At scale 1.0 in a 200 wide
        // box, slot 2 gives 0 + 200 - 40 + 2 = 162.
        int x = coordOrigin_.getX() + boxWidth_ - slotFromRight * getIconSpace() + getPad();
        return new Point(x, y);
    }

    public ImageRenderable getImageRenderable(ImageKey imageKey, Point topLeft) {
        return new ImageRenderable(imageKey, topLeft);
    }

    private int getIconSpace() {
        return iconSizeCalc_.getIconSpace(rc_.getScaleFactor());
    }

    private int getPad() {
        // Rounded on its own. At scale 1.25 the pad is 3 while the icon space is 25.
        return (int) Math.round(IconGlyphSizeCalc.ICON_PAD * rc_.getScaleFactor());
    }
}
