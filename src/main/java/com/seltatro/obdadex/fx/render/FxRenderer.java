/*
 * Turns each renderable into JavaFX GraphicsContext calls. render is the single entry point: it
 * switches on the renderable's type, casts it to its class and hands it to one private helper. The
 * helpers share setStroke and toFxColor for colour and line width, and DASHES is the only state
 * the class holds. Every call is wrapped in save and restore, so a helper can set dashes, fill,
 * stroke, width, font or alignment without the next renderable inheriting them.
 */
package com.seltatro.obdadex.fx.render;

import com.seltatro.obdadex.draw.render.ArcRenderable;
import com.seltatro.obdadex.draw.render.CircleRenderable;
import com.seltatro.obdadex.draw.render.LineRenderable;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.draw.render.RoundedRectangleRenderable;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Circle;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.util.LogUtil;

import javafx.geometry.VPos;
import javafx.scene.canvas.GraphicsContext;
import javafx.scene.text.TextAlignment;

/**
 * Draws renderables on a JavaFX canvas. Rectangles, text and images are relative to the glyph
 * they belong to and are moved by its bounds origin (not moved when the glyph is null); lines,
 * circles and arcs are in diagram coordinates. Any zoom is the graphics context's own transform.
 */
public final class FxRenderer {
    /**
     * Dash pattern for dashed lines: 3 units drawn, then 2 skipped. Only renderLine sets it, and
     * the restore in render clears it again.
     */
    private static final double[] DASHES = {3d, 2d};

    private FxRenderer() {
    }

    public static void render(GraphicsContext gc, Renderable renderable, Glyph glyph) {
        // Saved before the switch and restored in finally, so the styles are undone even when a
        // cast fails because the type and the class do not match.
        gc.save();
        try {
            switch (renderable.getType()) {
                case LINE:
                    renderLine(gc, (LineRenderable) renderable);
                    break;
                case CIRCLE:
                    renderCircle(gc, (CircleRenderable) renderable);
                    break;
                case ARC:
                    renderArc(gc, (ArcRenderable) renderable);
                    break;
                case RECTANGLE:
                    renderRect(gc, (RectangleRenderable) renderable, getOffset(glyph));
                    break;
                case ROUNDED_RECTANGLE:
                    renderRoundedRect(gc, (RoundedRectangleRenderable) renderable, getOffset(glyph));
                    break;
                case TEXT:
                    renderText(gc, (TextRenderable) renderable, getOffset(glyph));
                    break;
                case IMAGE:
                    renderImage(gc, (ImageRenderable) renderable, getOffset(glyph));
                    break;
                // A type with no case is logged and skipped; nothing is drawn and no exception
                // reaches the caller.
                default:
                    LogUtil.logErr("FxRenderer.err: cannot draw renderable type " + renderable.getType());
                    break;
            }
        } finally {
            gc.restore();
        }
    }

    /**
     * Example: a glyph whose bounds start at (100, 40) moves a rectangle at (10, 5) to (110, 45).
     */
    private static Point getOffset(Glyph glyph) {
        if (glyph == null) {
            return new Point(0, 0);
        }
        return glyph.getBounds().getOrigin();
    }

    private static void renderLine(GraphicsContext gc, LineRenderable renderable) {
        Line line = renderable.getLine();
        setStroke(gc, renderable.getStrokeColor(), renderable.getThickness());
        if (renderable.isDashed()) {
            gc.setLineDashes(DASHES);
        }
        gc.strokeLine(line.getX1(), line.getY1(), line.getX2(), line.getY2());
    }

    private static void renderCircle(GraphicsContext gc, CircleRenderable renderable) {
        Circle circle = renderable.getCircle();
        // The oval calls take a bounding box, so the centre is moved back by the radius: centre
        // (50, 50) and radius 10 give a box from (40, 40) that is 20 wide and 20 high.
        double radius = circle.getRadius().doubleValue();
        double x = circle.getCenter().getX() - radius;
        double y = circle.getCenter().getY() - radius;
        // A filled circle is filled with its stroke colour, so it shows as one solid disc of that
        // colour.
        if (renderable.isIsFilled()) {
            gc.setFill(toFxColor(renderable.getStrokeColor()));
            gc.fillOval(x, y, 2 * radius, 2 * radius);
        } else {
            // An open circle still hides the line behind it.
            gc.setFill(javafx.scene.paint.Color.WHITE);
            gc.fillOval(x, y, 2 * radius, 2 * radius);
        }
        // The outline is drawn after the fill in both cases, so it lies on top.
        setStroke(gc, renderable.getStrokeColor(), renderable.getThickness());
        gc.strokeOval(x, y, 2 * radius, 2 * radius);
    }

    /**
     * Draws the arc the SVG export writes: a circular arc of the arc's radius from start to end,
     * swept counter-clockwise.
     */
    private static void renderArc(GraphicsContext gc, ArcRenderable renderable) {
        Arc arc = renderable.getArc();
        Point start = arc.getStart();
        Point end = arc.getEnd();
        int radius = GeometryHelper.getArcRadius(arc);
        setStroke(gc, renderable.getStrokeColor(), renderable.getThickness());
        gc.beginPath();
        // The path is built as SVG text because the arc is known by its end points, not by its
        // centre and angles. In "0 0,0" the rotation is 0, the large-arc flag 0 picks the shorter
        // of the two possible arcs, and the sweep flag 0 sets the direction.
        gc.appendSVGPath("M" + start.getX() + "," + start.getY()
                + " A" + radius + "," + radius + " 0 0,0 " + end.getX() + "," + end.getY());
        gc.stroke();
    }

    private static void renderRect(GraphicsContext gc, RectangleRenderable renderable, Point offset) {
        Rectangle rect = renderable.getRectangle();
        double x = rect.getX() + offset.getX();
        double y = rect.getY() + offset.getY();
        // Fill and outline are independent: a null colour skips that part, and the outline is 1
        // wide whatever thickness the renderable has.
        if (renderable.getFillColor() != null) {
            gc.setFill(toFxColor(renderable.getFillColor()));
            gc.fillRect(x, y, rect.getWidth(), rect.getHeight());
        }
        if (renderable.getStrokeColor() != null) {
            setStroke(gc, renderable.getStrokeColor(), 1);
            gc.strokeRect(x, y, rect.getWidth(), rect.getHeight());
        }
    }

    private static void renderRoundedRect(GraphicsContext gc, RoundedRectangleRenderable renderable, Point offset) {
        RoundedRectangle rect = renderable.getRoundedRectangle();
        double x = rect.getX() + offset.getX();
        double y = rect.getY() + offset.getY();
        // JavaFX takes the corner arc's diameter.
        double arc = 2d * rect.getRadius();
        // Same order as renderRect: the fill comes first, then a 1-wide outline, and each is
        // skipped when its colour is null. A radius of 4 gives 8 for both corner arc sizes.
        if (renderable.getFillColor() != null) {
            gc.setFill(toFxColor(renderable.getFillColor()));
            gc.fillRoundRect(x, y, rect.getWidth(), rect.getHeight(), arc, arc);
        }
        if (renderable.getStrokeColor() != null) {
            setStroke(gc, renderable.getStrokeColor(), 1);
            gc.strokeRoundRect(x, y, rect.getWidth(), rect.getHeight(), arc, arc);
        }
    }

    /**
     * The text origin is the left end of its baseline.
     */
    private static void renderText(GraphicsContext gc, TextRenderable renderable, Point offset) {
        Point origin = renderable.getOrigin();
        gc.setFont(renderable.getFxFont());
        gc.setFill(toFxColor(renderable.getFillColor()));
        // Alignment and baseline are set on every call, so the result does not depend on what the
        // caller's context held.
        gc.setTextAlign(TextAlignment.LEFT);
        gc.setTextBaseline(VPos.BASELINE);
        gc.fillText(renderable.getText(), origin.getX() + offset.getX(), origin.getY() + offset.getY());
    }

    private static void renderImage(GraphicsContext gc, ImageRenderable renderable, Point offset) {
        Point origin = renderable.getOrigin();
        // The image comes from FxImageStore on each draw, is loaded on the first one, and is drawn
        // at its own pixel size.
        gc.drawImage(renderable.getImage(), origin.getX() + offset.getX(), origin.getY() + offset.getY());
    }

    private static void setStroke(GraphicsContext gc, Color color, int thickness) {
        gc.setStroke(toFxColor(color));
        // The int thickness becomes the line width in the context's units, so the zoom transform
        // scales it too.
        gc.setLineWidth(thickness);
    }

    private static javafx.scene.paint.Color toFxColor(Color color) {
        // Color.rgb needs red, green and blue from 0 to 255 and an opacity from 0.0 to 1.0; a
        // value outside those ranges throws IllegalArgumentException.
        return javafx.scene.paint.Color.rgb(color.getR(), color.getG(), color.getB(), color.getAlpha());
    }
}
