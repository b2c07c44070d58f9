package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.text.FontWeight;
import javafx.scene.text.TextAlignment;

/**
 * One line of text on a glyph. The origin is the start of the text's baseline; with centre or
 * right alignment it is the middle or the end of the baseline instead.
 */
public class GlyphTextLine implements IDrawable {
    /**
     * Any align value other than these two is drawn right aligned.
     */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_CENTER = 1;

    private final String text_;
    private final Point origin_;
    private final Font font_;
    private final int align_;
    private final Color color_;
    private String name_;

    public GlyphTextLine(String text, Point origin, Font font, int align, Color color) {
        text_ = text;
        origin_ = origin;
        font_ = font;
        align_ = align;
        color_ = color;
        // The name starts as the text itself.
        name_ = text;
    }

    public static int getAlignLeft() {
        return ALIGN_LEFT;
    }

    /**
     * The font size is scaled with the zoom along with the origin.
     */
    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        double level = zoom.getLevel();
        // Save and restore keep this font, fill and alignment from carrying into later drawing on
        // the same context.
        gc.save();
        // Example: a 13 point font at zoom 1.5 is drawn at 19.5 points.
        gc.setFont(javafx.scene.text.Font.font(font_.getName(),
                font_.isBold() ? FontWeight.BOLD : FontWeight.NORMAL, font_.getSize() * level));
        gc.setFill(javafx.scene.paint.Color.rgb(color_.getR(), color_.getG(), color_.getB(), color_.getAlpha()));
        gc.setTextAlign(getTextAlignment());
        gc.fillText(text_, origin_.getX() * level, origin_.getY() * level);
        gc.restore();
    }

    private TextAlignment getTextAlignment() {
        switch (align_) {
            case ALIGN_LEFT:
                return TextAlignment.LEFT;
            case ALIGN_CENTER:
                return TextAlignment.CENTER;
            default:
                return TextAlignment.RIGHT;
        }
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
