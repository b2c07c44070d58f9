package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

/**
 * The title band at the top of a glyph box: a band in the header colour, rounded at the top to
 * fit inside the containing box, with the title in bold white text. Its origin is relative to the
 * box, like the other shapes a glyph adds to its box.
 */
public class HeaderGlyph implements IDrawable {
    /**
     * Space above and below the title, and before it.
     */
    public static final int PAD = 3;

    private final RenderConfig rc_;
    private final Point origin_;
    private final int width_;
    private final String text_;
    private final Color color_;
    private int containingRectRadius_;
    private boolean useGradient_ = true;
    private String name_;

    public HeaderGlyph(RenderConfig rc, Point origin, int width, String text, Color color) {
        rc_ = rc;
        origin_ = origin;
        width_ = width;
        text_ = text;
        color_ = color;
        // The name starts as the title and changes only through setName.
        name_ = text;
    }

    /**
     * The corner radius of the box the header sits in, so the header's top corners follow it.
     */
    public void setContainingRectRadius(int containingRectRadius) {
        containingRectRadius_ = containingRectRadius;
    }

    /**
     * When on, the band shades from a lighter tone at the top to the header colour.
     */
    public void setUseGradient(boolean useGradient) {
        useGradient_ = useGradient;
    }

    private Font getFont() {
        Font font = rc_.getFont();
        // A bold copy of the config font at the same size. It is made again on each call, so font
        // changes show up.
        return Font.Builder.newInstance(font.getName(), font.getSize()).withBold(true).build();
    }

    /**
     * The title's line height plus the padding above and below.
     */
    private int getHeight() {
        // For example, a 15 high line gives a 21 high band.
        return GuiHelper.getSwingStringHeight(getFont()) + 2 * PAD;
    }

    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        double level = zoom.getLevel();
        double x = origin_.getX() * level;
        double y = origin_.getY() * level;
        double width = width_ * level;
        double height = getHeight() * level;
        // JavaFX takes the arc's width and height, which are twice the corner radius. A radius 5
        // at zoom 2 gives 20.
        double arc = 2 * containingRectRadius_ * level;
        javafx.scene.paint.Color fxColor = javafx.scene.paint.Color.rgb(color_.getR(), color_.getG(), color_.getB(), color_.getAlpha());
        // The band's fill is kept from leaking into later drawables. The text is drawn after the
        // restore, with its own paint.
        gc.save();
        if (useGradient_) {
            // Not proportional, so the stops are canvas coordinates that run from the band's top
            // to its bottom.
            gc.setFill(new LinearGradient(0, y, 0, y + height, false, CycleMethod.NO_CYCLE,
                    new Stop(0, fxColor.brighter()), new Stop(1, fxColor)));
        } else {
            gc.setFill(fxColor);
        }
        // Rounded at the top only: the lower half of the band is squared off.
        gc.fillRoundRect(x, y, width, height, arc, arc);
        gc.fillRect(x, y + height / 2, width, height / 2);
        gc.restore();

        // The baseline sits about four fifths of a line below the top padding.
        int lineHeight = GuiHelper.getSwingStringHeight(getFont());
        // Given unzoomed, because GlyphTextLine applies the zoom itself. With a 15 high line, the
        // baseline is 3 + 12 below the origin, using integer division.
        Point textOrigin = new Point(origin_.getX() + PAD, origin_.getY() + PAD + lineHeight * 4 / 5);
        new GlyphTextLine(text_, textOrigin, getFont(), GlyphTextLine.getAlignLeft(), Colors.WHITE).draw(gc, zoom);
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
