package com.seltatro.obdadex.sketch.j2d;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.geo.Shape;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.paint.Paint;

/**
 * A shape with its own paint settings: stroked in the stroke colour (on by default) and, when
 * set to filled, filled with the gradient paint if one is set or else the fill colour. The fill
 * colour starts as the stroke colour. Lines are drawn as lines; any other shape is drawn as its
 * bounds, with rounded corners for a RoundedRectangle. Coordinates are scaled by the zoom level
 * unless zoom is ignored, for shapes already in screen coordinates.
 */
public class EnhancedShape implements IDrawable {
	private String name_ = "EnhancedShape";
	private Shape shape_;
	private final Color strokeColor_;
	private Color fillColor_;
	private Paint gradientPaint_;
	private boolean isFilled_ = false;
	private boolean isStroked_ = true;
	private boolean ignoreZoom_ = false;

	public EnhancedShape(Shape shape, Color strokeColor) {
		shape_ = shape;
		strokeColor_ = strokeColor;
		// Until setFillColor is called, a filled shape is solid in its stroke colour.
		fillColor_ = strokeColor;
	}

	public void setShape(Shape shape) {
		shape_ = shape;
	}

	public void setIsFilled(boolean isFilled) {
		isFilled_ = isFilled;
	}

	public void setIsStroked(boolean isStroked) {
		isStroked_ = isStroked;
	}

	public void setFillColor(Color fillColor) {
		fillColor_ = fillColor;
	}

	/**
	 * A paint used for the fill in place of the fill colour; null goes back to the fill colour.
	 */
	public void setGradientPaint(Paint gradientPaint) {
		gradientPaint_ = gradientPaint;
	}

	public void setIgnoreZoom(boolean ignoreZoom) {
		ignoreZoom_ = ignoreZoom;
	}

	/**
	 * The context's paints are restored afterwards.
	 */
	@Override
	public void draw(GraphicsContext gc, Zoom zoom) {
		// With zoom ignored, the coordinates are used as given.
		double level = ignoreZoom_ ? 1.0 : zoom.getLevel();
		gc.save();
		// The fill is drawn before the stroke, so the outline stays on top.
		if (isFilled_) {
			// The gradient paint is used as set and is not scaled by the zoom.
			gc.setFill(gradientPaint_ != null ? gradientPaint_ : toFx(fillColor_));
			fill(gc, level);
		}
		if (isStroked_) {
			gc.setStroke(toFx(strokeColor_));
			stroke(gc, level);
		}
		gc.restore();
	}

	private void fill(GraphicsContext gc, double level) {
		// A line has no area, so filling it draws nothing.
		if (shape_ instanceof Line) {
			return;
		}
		// Any shape other than a line is filled as its bounds.
		Rectangle r = shape_.getBounds();
		if (shape_ instanceof RoundedRectangle) {
			// Arc sizes are twice the radius. A radius 4 at level 1.5 gives 12.
			double arc = 2 * ((RoundedRectangle) shape_).getRadius() * level;
			gc.fillRoundRect(r.getX() * level, r.getY() * level, r.getWidth() * level, r.getHeight() * level, arc, arc);
		} else {
			gc.fillRect(r.getX() * level, r.getY() * level, r.getWidth() * level, r.getHeight() * level);
		}
	}

	private void stroke(GraphicsContext gc, double level) {
		if (shape_ instanceof Line) {
			Line line = (Line) shape_;
			gc.strokeLine(line.getX1() * level, line.getY1() * level, line.getX2() * level, line.getY2() * level);
			return;
		}
		Rectangle r = shape_.getBounds();
		if (shape_ instanceof RoundedRectangle) {
			double arc = 2 * ((RoundedRectangle) shape_).getRadius() * level;
			gc.strokeRoundRect(r.getX() * level, r.getY() * level, r.getWidth() * level, r.getHeight() * level, arc, arc);
		} else {
			gc.strokeRect(r.getX() * level, r.getY() * level, r.getWidth() * level, r.getHeight() * level);
		}
	}

	private static javafx.scene.paint.Color toFx(Color color) {
		return javafx.scene.paint.Color.web(color.toJavaFxHex());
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
