package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.draw.BasicColorable;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.IColorable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.glyph.FooterGlyph;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.LinearGradient;
import javafx.scene.paint.Stop;

/**
 * A rounded box that a glyph draws itself in: an optional drop shadow, the box filled with its
 * MainBox colour (optionally as a gradient from white), an optional footer band, and the shapes
 * the glyph adds. Added shapes are placed relative to the box's top left. refresh() rebuilds the
 * box shapes after a change.
 */
public class GlyphBox implements Glyph, IDrawable {
    /**
     * Starts empty rather than null until setName is called.
     */
    private String name_ = "";
    private Rectangle boxRect_;
    private int cornerRadius_;
    private boolean shadingFlag_ = true;
    /**
     * The shadow offset down and right in diagram units; 0 or less draws no shadow even with the
     * flag on.
     */
    private int shadingWidth_ = 3;
    private boolean useGradient_ = true;
    private final BasicColorable colorable_ = new BasicColorable(Colors.WHITE);
    /**
     * Null when the box is built without a footer; refresh and getFooterGlyph allow for that.
     */
    private final FooterGlyph footerGlyph_;
    private List<IDrawable> addedShapes_ = new ArrayList<>();
    private final List<IDrawable> boxShapes_ = new ArrayList<>();

    /**
     * An empty box at the origin, with a footer band when hasFooter is true; setBoxRect sizes it.
     */
    public GlyphBox(Point origin, boolean hasFooter) {
        // Zero size and corner radius, so nothing shows until setBoxRect and refresh run.
        this(new Rectangle(origin.getX(), origin.getY(), 0, 0), 0, hasFooter);
    }

    /**
     * A box without a footer.
     */
    public GlyphBox(Rectangle boxRect, int cornerRadius) {
        this(boxRect, cornerRadius, false);
    }

    private GlyphBox(Rectangle boxRect, int cornerRadius, boolean hasFooter) {
        boxRect_ = boxRect;
        cornerRadius_ = cornerRadius;
        footerGlyph_ = hasFooter ? new FooterGlyph() : null;
        colorable_.setColor(IColorable.MAIN_TEXT, Colors.BLACK);
        colorable_.setColor(IColorable.STROKE, Colors.GRAY);
        // Builds the shapes at once so a new box can be drawn without a refresh first.
        refresh();
    }

    /**
     * These setters only store the value; refresh() must run before the drawn box shows it.
     */
    public void setShadingFlag(boolean shadingFlag) {
        shadingFlag_ = shadingFlag;
    }

    public void setShadingWidth(int shadingWidth) {
        shadingWidth_ = shadingWidth;
    }

    /**
     * Sets one of the box colours by IColorable key, for example "MainBox" for the fill.
     */
    public void setColor(String key, Color color) {
        colorable_.setColor(key, color);
    }

    public void setUseGradient(boolean useGradient) {
        useGradient_ = useGradient;
    }

    public void setCornerRadius(int cornerRadius) {
        cornerRadius_ = cornerRadius;
    }

    /**
     * Null for a box made without a footer.
     */
    public FooterGlyph getFooterGlyph() {
        return footerGlyph_;
    }

    /**
     * The glyph's own shapes, drawn over the box relative to its top left.
     */
    public void setAddedShapes(List<? extends IDrawable> addedShapes) {
        // Copied, so later changes to the caller's list do not reach the box.
        addedShapes_ = new ArrayList<>(addedShapes);
    }

    public void setBoxRect(int x, int y, int width, int height) {
        // Does not rebuild the shapes; the old size stays drawn until refresh() or invalidate()
        // runs.
        boxRect_ = new Rectangle(x, y, width, height);
    }

    @Override
    public Rectangle getBounds() {
        return boxRect_;
    }

    @Override
    public void move(Point p) {
        // The size is kept, and refresh follows so that shadow, box and footer all move together.
        boxRect_ = new Rectangle(p.getX(), p.getY(), boxRect_.getWidth(), boxRect_.getHeight());
        refresh();
    }

    /**
     * Rebuilds the shadow and box shapes from the current bounds, colours and flags.
     */
    public void refresh() {
        // Cleared first so repeated refreshes do not stack copies of the shapes.
        boxShapes_.clear();
        RoundedRectangle roundRect = new RoundedRectangle(boxRect_, cornerRadius_);
        if (shadingFlag_ && shadingWidth_ > 0) {
            RoundedRectangle shadowRect = new RoundedRectangle(boxRect_.getX() + shadingWidth_,
                    boxRect_.getY() + shadingWidth_, boxRect_.getWidth(), boxRect_.getHeight(), cornerRadius_);
            EnhancedShape shadow = new EnhancedShape(shadowRect, Colors.LIGHT_GRAY);
            shadow.setIsFilled(true);
            shadow.setIsStroked(false);
            // The shadow goes into the list before the box so that the box is drawn over it.
            boxShapes_.add(shadow);
        }
        EnhancedShape box = new EnhancedShape(roundRect, colorable_.getColor(IColorable.STROKE));
        box.setIsFilled(true);
        Color fill = colorable_.getColor(IColorable.MAIN_BOX);
        box.setFillColor(fill);
        if (useGradient_) {
            // Proportional coordinates from (0, 0) to (0, 1) run top to bottom, white at the top
            // fading into the fill colour at the bottom.
            box.setGradientPaint(new LinearGradient(0, 0, 0, 1, true, CycleMethod.NO_CYCLE,
                    new Stop(0, javafx.scene.paint.Color.WHITE),
                    new Stop(1, javafx.scene.paint.Color.rgb(fill.getR(), fill.getG(), fill.getB(), fill.getAlpha()))));
        }
        boxShapes_.add(box);
        // The footer goes in last so that it is drawn over the box fill.
        if (footerGlyph_ != null) {
            footerGlyph_.setBoxRect(roundRect);
            boxShapes_.add(footerGlyph_);
        }
    }

    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        // An invalidated box is rebuilt here, on its next draw.
        if (boxShapes_.isEmpty()) {
            refresh();
        }
        for (IDrawable shape : boxShapes_) {
            shape.draw(gc, zoom);
        }
        double level = zoom.getLevel();
        gc.save();
        // Added shapes use coordinates relative to the box, so the zoomed top left is the offset;
        // save and restore keep this translation from reaching later drawing.
        gc.translate(boxRect_.getX() * level, boxRect_.getY() * level);
        for (IDrawable shape : addedShapes_) {
            shape.draw(gc, zoom);
        }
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

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * Drops the built box shapes; refresh() builds them again.
     */
    @Override
    public void invalidate() {
        boxShapes_.clear();
    }
}
