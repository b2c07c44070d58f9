/*
 * Describes a circle to draw, with stroke color, fill flag, thickness and shape role, reported as
 * type CIRCLE. Instances are assembled through the nested Builder, which supplies defaults for
 * every field not set explicitly. The constructor copies the builder's values, so later builder
 * changes do not affect a circle that is already built.
 */
package com.seltatro.obdadex.draw.render;

import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.element.geo.Circle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.javafx.common.Constants;

public class CircleRenderable implements Renderable {

    private final Circle circle;
    private final Color strokeColor;
    private final boolean isFilled;
    private final int thickness;
    private final ShapeRole shapeRole;

    public CircleRenderable(Builder builder) {
        this.circle = builder.circle;
        this.strokeColor = builder.strokeColor;
        this.isFilled = builder.isFilled;
        this.shapeRole = builder.shapeRole;
        this.thickness = builder.thickness;
    }

    @Override
    public RenderableType getType() {
        return RenderableType.CIRCLE;
    }
    
    @Override
    public ShapeRole getShapeRole() {
        return shapeRole;
    }

    public Circle getCircle() {
        return circle;
    }

    public Color getStrokeColor() {
        return strokeColor;
    }

    public boolean isIsFilled() {
        return isFilled;
    }

    public int getThickness() {
        return thickness;
    }

    /**
     * Chained setters return the same builder, and newInstance is the only place the circle is
     * set, so the circle is fixed before any other option. Options left unset keep the defaults
     * below: the shared default stroke color, unfilled, thickness 1 and a null shape role.
     */
    public static class Builder {

        private Circle circle;
        private Color strokeColor = Constants.STROKE_DEFAULT_COLOR;
        private boolean isFilled = false;
        private int thickness = 1;
        private ShapeRole shapeRole;

        public static Builder newInstance(Circle circle) {
            Builder builder = new Builder();
            return builder.setCircle(circle);
        }

        /**
         * Each call makes a new CircleRenderable from the current values, so one builder can
         * produce several variants.
         */
        public CircleRenderable build() {
            return new CircleRenderable(this);
        }

        private Builder setCircle(Circle circle) {
            this.circle = circle;
            return this;
        }

        public Builder setStrokeColor(Color strokeColor) {
            this.strokeColor = strokeColor;
            return this;
        }

        public Builder setThickness(int thickness) {
            this.thickness = thickness;
            return this;
        }

        public Builder setShapeRole(ShapeRole shapeRole) {
            this.shapeRole = shapeRole;
            return this;
        }

        public Builder setIsFilled(boolean isFilled) {
            this.isFilled = isFilled;
            return this;
        }
    }
}
