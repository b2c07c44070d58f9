/*
 * Produces the drawables for a hover button: a filled rounded rectangle, a lighter filled top half
 * and an outline. Each call rebuilds the rectangles from the given origin and size, then updates
 * three cached shapes and returns one reused list. The shapes and the list are fields, so results
 * from an earlier call change when getDrawables runs again.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Gets a drawable button that indicates that the mouse is hovering 
 * over something
 *
 */
public final class HoverOverBtnDrawer {
	private void init(Point origin, double width, double height) {
		this.origin = origin;
		this.width = width;
		this.height = height;
		
		// The rectangles are rebuilt before createDrawables, which reads them.
		buildRects();
	}
	
	public Collection<IDrawable> getDrawables(
			Point origin, double width, double height) {
		init(origin, width, height);
		
		return createDrawables();
	}
		
	private Collection<IDrawable> createDrawables() {
		drawables.clear();
		// The two fills go through getRectFillShape, which reuses one shape for each fill, so
		// the entries are separate objects with their own shape and colour.
		drawables.add(getRectFillShape(fullRect, FULL_RECT_COLOR));
		drawables.add(getRectFillShape(topHalfRect, TOP_HALF_COLOR));
		drawables.add(getOutlineShape());
		
		return drawables;
	}
	
	private EnhancedShape getOutlineShape() {
		// Created on first use with ignore zoom set; later calls only swap in the new rectangle.
		if (outlineShape == null) {
			outlineShape = new EnhancedShape(fullRect, OUTLINE_COLOR);
			outlineShape.setIgnoreZoom(true);
		}
		else {
			outlineShape.setShape(fullRect);
		}
		
		return outlineShape;
	}

	private void buildRects() {
		buildFullRect();
		buildTopHalfRect();
	}
	
	private void buildFullRect() {
		// Example: a width of 40 and a height of 20 give a 39 by 19 rectangle.
		fullRect = new RoundedRectangle(origin.getX(), origin.getY(), 
            	width - 1, height - 1, ROUND_RADIUS);
	}
		
	private void buildTopHalfRect() {
		// Half the full height, with no minus one: a height of 20 gives 10.
		double halfHeight = height / 2;
		topHalfRect = new RoundedRectangle(origin.getX(), origin.getY(), 
            	width - 1, halfHeight, ROUND_RADIUS);
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Static, so it counts the fill shapes created across all instances; each instance adds at
	 * most two.
	 */
	private static int eshapeCount__ = 0; 
	
	private IDrawable getRectFillShape(
			RoundedRectangle rect, Color color) {
		// Picks the cache by identity with topHalfRect, so this relies on the rectangle passed in
		// being the current topHalfRect field.
		EnhancedShape shape = (rect == topHalfRect) ? topFillRectShape : fillRectShape;
		if (shape == null) {
			shape = new EnhancedShape(rect, 
					color);
			++eshapeCount__;
			if (rect == topHalfRect) {
				topFillRectShape = shape;
			}
			else {
				fillRectShape = shape;
			}
		}
		
		// Shape, fill and colour are set on every call, so a cached shape takes on the newly built
		// rectangle.
		shape.setShape(rect);
		shape.setIsFilled(true);
		shape.setFillColor(color);
		shape.setIgnoreZoom(true);
		
		return shape;
	}
	
	private Collection<IDrawable> drawables = new ArrayList<>();
	private Point origin;
	private double width, height;
	
	private RoundedRectangle fullRect, topHalfRect;
	private String name = "HoverOverButton";
	
	private EnhancedShape fillRectShape;
	private EnhancedShape topFillRectShape;
	private EnhancedShape outlineShape;
	
	public static final int ROUND_RADIUS = 6;
	
	public static final Color FULL_RECT_COLOR = 
			new Color(200, 216, 235);  
	
	public static final Color TOP_HALF_COLOR = 
			new Color(245, 248, 252);  
	
	public static final Color OUTLINE_COLOR = 
			new Color(170, 188, 213);
}
