package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;

/**
 * The coloured band along the bottom of a glyph box. Its box sets where it is drawn.
 */
public class FooterGlyph implements IDrawable {
    /**
     * The band height at the standard font, in diagram units.
     */
    public static final int FOOTER_HEIGHT = 10;

    private Color bgColor_ = Colors.getBlueLight();
    private RoundedRectangle boxRect_;
    private String name_ = "Footer";
    private int height_ = FOOTER_HEIGHT;

    /**
     * The height a box must leave for its footer, growing with the font's scale factor.
     */
    public static int getHeight(RenderConfig rc) {
        return (int) Math.round(FOOTER_HEIGHT * rc.getScaleFactor());
    }

    public void setBgColor(Color bgColor) {
        bgColor_ = bgColor;
    }

    /**
     * The band height, as getHeight gives it for the box's font.
     */
    public void setHeight(int height) {
        height_ = height;
    }

    /**
     * The box whose bottom the footer fills.
     */
    public void setBoxRect(RoundedRectangle boxRect) {
        boxRect_ = boxRect;
    }

    /**
     * Fills the bottom of the box, rounded like the box at the bottom corners and square at the
     * top.
     */
    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        if (boxRect_ == null) {
            return;
        }
        double level = zoom.getLevel();
        int height = Math.min(height_, boxRect_.getHeight());
        double x = boxRect_.getX() * level;
        double y = (boxRect_.getMaxY() - height) * level;
        double width = boxRect_.getWidth() * level;
        double arc = 2 * boxRect_.getRadius() * level;
        gc.save();
        gc.setFill(javafx.scene.paint.Color.rgb(bgColor_.getR(), bgColor_.getG(), bgColor_.getB(), bgColor_.getAlpha()));
        gc.fillRoundRect(x, y, width, height * level, arc, arc);
        gc.fillRect(x, y, width, Math.min(arc / 2, height * level));
        gc.restore();
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }
}
