package com.seltatro.obdadex.sketch.j2d.shadow;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.j2d.draw.FillRectHelper;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Paint;

public class RoundRectSpotShadow implements IDrawable
{
	private String name;
    private RoundedRectangle rect;
   	private RoundedRectangle lastRect;
    private Zoom lastZoom;
    
    private List<EnhancedShape> shadingRects = new ArrayList<EnhancedShape>();

    public RoundRectSpotShadow(RoundedRectangle rect, String name)
    {
        this.name = name;
        setRect(rect);
        // Shapes are built at zoom 1 here so draw always finds lastZoom set and a non-empty list.
        refreshShapes(new Zoom(1.0));
    }

    public final void setRect(RoundedRectangle rect) {
		// The stored rectangle is one unit wider and taller than the argument, so later
		// comparisons use the grown size.
		this.rect = new RoundedRectangle(rect.getX()
        										, rect.getY()
        										, rect.getWidth() + 1
        										, rect.getHeight() + 1
        										, rect.getRadius());
	}

    @Override
    public String getName() {
        return  this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

   /**
     * Paints the shadow for the current RoundedRectangle 'rect' field at the given Graphics context.
     * The shadow shapes are only recalculated when the zoom or the rectangle has changed since the last paint.
     *
     * @param gc   the Canvas Graphics Context at which the shading is to be painted.
     * @param zoom the zoom level
     */
    @Override
    public void draw(GraphicsContext gc, Zoom zoom) {
        // Shapes are rebuilt only when zoom or rectangle differs from the last refresh; otherwise
        // the existing shapes are drawn as they are.
        boolean zoomChanged = !lastZoom.equals(zoom);
        if (zoomChanged || !canReuseShapes()) {
            refreshShapes(zoom);
        }

        //draw shadows
        Paint oldPaint = gc.getStroke();

        for (IDrawable drawable: shadingRects) {
            drawable.draw(gc, zoom);
        }
        // The stroke read before drawing is restored so the shading does not leak into later
        // painting.
        gc.setStroke(oldPaint);
    }

    /**
     * Returns the list of current shapes used for drawing.
     * @return the current list of shading EnhancedShapes
     */
    public List<EnhancedShape>  getShapes(){
        return shadingRects;
    }

    /**
     * Updates the existing shapes used for painting, or adds them if they don't exist.
     */
    private void refreshShapes(Zoom zoom) {

        // The two levels get offsets 2 and 1, outermost first.
        int count = 2; //number of rects in shadow
        int i = 0;
        updateShadingRect(i++, count, Colors.getGrayVeryLight());
        updateShadingRect(i++, count, Colors.getGrayVeryLight());

        lastZoom =  new Zoom(zoom.getLevel());
        // lastRect shares the current rect object; setRect always makes a new one, so the
        // comparison still sees changes.
        lastRect = rect;
    }

	private EnhancedShape updateShadingRect(int i, int count, Color color) 
	{
		EnhancedShape eShape = null;
		int offset = (count) - i;
		  //reverse offsets between shadow levels based on number of shadows
		  //e.g for 2 shadows, the first has offset 2, the second offset 1
		if (i < shadingRects.size()) {
			  EnhancedShape currentShape = shadingRects.get(i);
			  FillRectHelper.updateFillRectShape(currentShape, rect, offset, color);
			  eShape = currentShape;
		} else {
			  eShape = FillRectHelper.createFillRectShape(rect,offset, color);
			  // New shapes are inserted at the front, which reverses creation order in the list,
			  // so index i in later updates may not hold the shape that was created for i.
			  shadingRects.add(0, eShape);
		}
		return eShape;
	}

	/**
	 * Are we able to recycle shapes rather than having to recalculate them ?
	 * 
	 * @return true if the shapes can be reused.
	 */
    private boolean canReuseShapes() 
    {
		if (shadingRects.isEmpty()) {
            return false;
        }
        boolean isSameRect = isRectSame();
        if (!isSameRect) {
        	return false;
        }
		return true;
	}

	private boolean isRectSame() {
		if (lastRect == null || rect == null) {
			return false;
		}
        return GeometryHelper.isRectSame(lastRect, rect);
	}
    
    /**
     * Creates a copy of Color that has the specified alpha
     *
     * @param colorIn  the Color we want to make a copy of
     * @param alpha    the new transparency value value
     * @return the new transparent color
     */
    private Color getTransparentColor(Color colorIn, int alpha) {

        return Colors.getTransparentColor(colorIn, alpha);
    }


}
