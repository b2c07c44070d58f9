package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

/**
 * An image drawn with its top left at a diagram point, scaled by its scale factor and the zoom;
 * one whose point and scale factor are zoomed already ignores the zoom.
 */
public class GlyphImageOld implements IDrawable {
    private final Image image_;
    private final Point origin_;
    private double scaleFactor_ = 1.0;
    private boolean ignoreZoom_;
    private String name_ = "";

    /**
     * The image may be null; draw then does nothing.
     */
    public GlyphImageOld(Image image, Point origin) {
        image_ = image;
        origin_ = origin;
    }

    public void setScaleFactor(double scaleFactor) {
        scaleFactor_ = scaleFactor;
    }

    public void setIgnoreZoom(boolean ignoreZoom) {
        ignoreZoom_ = ignoreZoom;
    }

    /**
     * Draws nothing when there is no image.
     */
    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        if (image_ == null) {
            return;
        }
        // With ignoreZoom both the position and the size use level 1, so the origin and scale
        // factor must already include the zoom.
        double level = ignoreZoom_ ? 1.0 : zoom.getLevel();
        // Example: scale factor 0.5 at zoom 2 draws a 100 pixel wide image 100 pixels wide.
        double size = scaleFactor_ * level;
        gc.drawImage(image_, origin_.getX() * level, origin_.getY() * level,
                image_.getWidth() * size, image_.getHeight() * size);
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
