/*
 * Draws a small tick image at a fixed top-left point, but only while the given query column is
 * part of the select. Each draw call asks ColumnInSelectCalc again, so the tick follows changes to
 * the select without the drawable being rebuilt. The image is scaled by the scale factor that the
 * render config source holds at the moment of drawing.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.column;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.db.query.calc.column.ColumnInSelectCalc;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.core.GlyphImageOld;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

final public class ColumnSelectIconDrawable implements IDrawable {

    private QueryColumn queryColumn;
    private Point topLeft;
    private IRenderConfigSrc rcSrc;

    public ColumnSelectIconDrawable(final QueryColumn queryColumn, final Point topLeft, final IRenderConfigSrc rcSrc) {
        this.queryColumn = queryColumn;
        this.topLeft = topLeft;
        this.rcSrc = rcSrc;
    }

    /**
     * Loaded once, when the class is first initialised, and shared by every instance; only the
     * placement and scale differ per drawable.
     */
    public static Image TYPE_IMG = Icons.getBufferedImage("CheckSm");



    private boolean isInSelect() {
        // A fresh calculator is made on each call, so membership is worked out on every draw
        // rather than cached.
        return new ColumnInSelectCalc().isColumnInSelect(queryColumn);
    }

    /**
     * A new glyph is built per draw, so a scale factor changed in the render config takes effect
     * on the next draw.
     */
    private GlyphImageOld getTypeGlyph() {
        GlyphImageOld glyphImage = new GlyphImageOld(TYPE_IMG, topLeft);
        double scaleFactor = getScaleFactor();
        glyphImage.setScaleFactor(scaleFactor);
        return glyphImage;
    }

    private double getScaleFactor() {
        return getRC().getScaleFactor();
    }

    private RenderConfig getRC() {
        return rcSrc.getRenderConfig();
    }

    @Override
    public void draw(GraphicsContext g2, final Zoom zoom) {
        // When the column is not in the select, nothing is drawn, not even a placeholder.
        if (isInSelect()) {
            getTypeGlyph().draw(g2, zoom);
        }
    }

    @Override
    public String getName() {
        return "";
    }

    @Override
    public void setName(String newName) {

    }
}
