/*
 * Describes a line segment to draw with stroke color, dash flag, thickness and shape role,
 * reported as type LINE. The constructor and the Builder's constructor are both private, so the
 * only way to get one is Builder.newInstance(line), then optional setters, then build.
 */
package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.javafx.common.Constants;

public class LineRenderable implements Renderable {

    private final Line line;
    private final Color strokeColor;
    private final boolean isDashed;
    private final int thickness;
    private final ShapeRole shapeRole;

    /**
     * Copies the builder's values when build runs; later setter calls on the builder leave this
     * instance unchanged.
     */
    private LineRenderable(Builder builder) {
        this.line = builder.line;
        this.strokeColor = builder.strokeColor;
        this.shapeRole = builder.shapeRole;
        this.isDashed = builder.isDashed;
        this.thickness = builder.thickness;
    }

    @Override
    public RenderableType getType() {
        return RenderableType.LINE;
    }

    @Override
    public ShapeRole getShapeRole() {
        return shapeRole;
    }

    public Line getLine() {
        return line;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    /**
     * isDashed and getIsDashed read the same field and always agree.
     */
    public boolean isDashed() {
        return isDashed;
    }

    public boolean getIsDashed() {
        return isDashed;
    }

    public int getThickness() {
        return thickness;
    }

    @Override
    public String toString() {
        return "LineRenderable{" + "line=" + line + ", shapeRole=" + shapeRole + ", strokeColor=" + strokeColor + ", isDashed=" + isDashed + ", thickness=" + thickness + '}';
    }

    public static class Builder {

        private Line line;
        /**
         * The defaults give a solid line of thickness 1 in the shared default stroke color, with a
         * null shape role.
         */
        private Color strokeColor = Constants.STROKE_DEFAULT_COLOR;
        private boolean isDashed = false;
        private int thickness = 1;
        private ShapeRole shapeRole;

        /**
         * Can be called more than once; each call yields a separate instance holding the values at
         * that moment, so build, then setIsDashed(true), then build again gives one solid and one
         * dashed line.
         */
        public LineRenderable build() {
            return new LineRenderable(this);
        }

        private Builder() {
        }

        public static Builder newInstance(Line line) {
            Builder builder = new Builder();
            return builder.setLine(line);
        }

        private Builder setLine(Line line) {
            this.line = line;
            return this;
        }

        public Builder setShapeRole(ShapeRole shapeRole) {
            this.shapeRole = shapeRole;
            return this;
        }

        public Builder setStrokeColor(Color strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setIsDashed(boolean isDashed) {
            this.isDashed = isDashed;
            return this;
        }

        public Builder setThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }
    }
}
