/*
 * Builds a single rounded square shape to mark the row under the mouse pointer.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;

import javafx.scene.paint.Paint;

/**
 * Builds the appropriate drawables to indicate that the mouse 
 * pointer is hovering over a row. 
 *
 */
@Deprecated
public final class OverRowDrawableBldr {
	public Collection<IDrawable> getDrawables(Point origin, double rowHeight) {
		// The row height gives both sides, so a height of 20 gives a 19 by 19 rounded square with
		// radius 6.
		buildRoundRect(origin, rowHeight, rowHeight);
		
		// A new list and a new shape are made on each call, so earlier results are not changed.
		Collection<IDrawable> drawables = new ArrayList<>();
		drawables.add(getButtonShape());
		
		return drawables;
	}
		
	private EnhancedShape getButtonShape() {
		EnhancedShape eShape = new EnhancedShape(rect, Colors.BLACK);
		eShape.setGradientPaint(getGradientPaint());
		
		return eShape;
	}
	
	private void buildRoundRect(Point origin, double width, double height) {
		rect = new RoundedRectangle(origin.getX(), origin.getY(), 
            	width - 1, height - 1, ROUND_RADIUS);
	}
	
	private Paint getGradientPaint() {
		return null;
	}
	
	private RoundedRectangle rect;
	
	public static final int ROUND_RADIUS = 6;
}
