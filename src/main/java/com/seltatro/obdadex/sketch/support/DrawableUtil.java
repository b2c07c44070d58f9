/*
 * Draws diagram items onto a JavaFX GraphicsContext. drawMixedItems walks a raw list and
 * dispatches each item by type. IDrawable items draw themselves with the zoom, and Renderable
 * items go to FxRenderer with a null third argument. Anything else is logged by its class name and
 * skipped. drawPreImaged draws a scalable glyph's zoomed image at its bounds' corner scaled by the
 * zoom level, and hands any other glyph to drawSimplePreImaged, which only reads its bounds.
 */
package com.seltatro.obdadex.sketch.support;

import com.seltatro.obdadex.dataentry.ISized;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.fx.render.FxRenderer;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.interfaces.IPreImagedGlyph;
import com.seltatro.obdadex.sketch.interfaces.IPreImagedScalableGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.util.LogUtil;

import java.util.Iterator;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

/**
 * Helper for basic drawing.
 */
public class DrawableUtil {

    public static void drawMixedItems(List mixedItems, GraphicsContext gc, Zoom zoom) {
        Iterator it = mixedItems.iterator();
        while(it.hasNext()) {
            Object obj = it.next();
            // IDrawable is tested first, so an item implementing both interfaces is drawn as an
            // IDrawable.
            if( obj instanceof IDrawable) {
                IDrawable drawable = (IDrawable)obj;
                drawable.draw(gc, zoom);
            }
            else {
                if( obj instanceof Renderable) {
                    Renderable renderable = (Renderable)obj;
                    FxRenderer.render(gc, renderable, null);
                }
                else {
                    LogUtil.logErr("DrawableUtil.err: Unrecognized Item. Could not draw: " + obj.getClass().getSimpleName());
                }
            }
        }
    }
    
    /**
     * as it is currently, only scalablePreImaged glyphs are supported
     */
    @Deprecated
    public static void drawPreImaged(IPreImagedGlyph preGlyph, GraphicsContext gc, Zoom zoom) {
        double zoomLevel = zoom.getLevel();

        if(preGlyph instanceof IPreImagedScalableGlyph) {
            Rectangle r = getBounds(preGlyph);
            // Only the position is scaled here; the image comes from getImageZoomed for the same
            // zoom and is drawn at its own size. For example, bounds at (40,10) with level 1.5
            // draw at (60,15).
            double x = r.getX()*zoomLevel;
            double y = r.getY()*zoomLevel;
            
            Image imageZoomed = ((IPreImagedScalableGlyph)preGlyph).getImageZoomed(zoom);
            gc.drawImage(imageZoomed, x, y);
        }
        else {
            drawSimplePreImaged(preGlyph, gc, zoom);
        }
 
    }
    
    private static Rectangle getBounds(IPreImagedGlyph preGlyph) {
        Rectangle r;
        // A Glyph reports its own bounds; anything else is cast to ISized, which throws
        // ClassCastException if the object is neither.
        if(preGlyph instanceof Glyph) {
            Glyph glyph = (Glyph) preGlyph;
            r = glyph.getBounds();
        }
        else {
            ISized sized = (ISized) preGlyph;
            r = sized.getPreferredBounds();
        }
        return r;
    }
    
    @Deprecated
    public static void drawSimplePreImaged(IPreImagedGlyph preGlyph, Object g2, Zoom zoom) {
       Rectangle relBounds = getBounds(preGlyph);
       double x=relBounds.getX();
       double y=relBounds.getY();
    }

}
