/*
 * Holds the pair of box sides that a link's two ends attach to, made through its Builder.
 * getInstance gives an empty builder, parentEdge and childEdge set the sides in any order, and
 * build copies them into an unchangeable EdgeData.
 */
package com.seltatro.obdadex.sketch.core;

/**
 * The box sides the two ends of a link attach to.
 */
public final class EdgeData {
    private final Edge parentEdge_;
    private final Edge childEdge_;

    private EdgeData(Builder builder) {
        parentEdge_ = builder.parentEdge_;
        childEdge_ = builder.childEdge_;
    }

    public Edge getParentEdge() {
        return parentEdge_;
    }

    public Edge getChildEdge() {
        return childEdge_;
    }

    public static final class Builder {
        private Edge parentEdge_;
        private Edge childEdge_;

        private Builder() {
        }

        public static Builder getInstance() {
            return new Builder();
        }

        public Builder parentEdge(Edge parentEdge) {
            parentEdge_ = parentEdge;
            return this;
        }

        public Builder childEdge(Edge childEdge) {
            childEdge_ = childEdge;
            return this;
        }

        /**
         * A side never set stays null, and later setter calls on the builder do not change data
         * already built.
         */
        public EdgeData build() {
            return new EdgeData(this);
        }
    }
}
