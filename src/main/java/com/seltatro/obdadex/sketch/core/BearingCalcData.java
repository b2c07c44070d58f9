/*
 * Mutable holder for the inputs Bearing.from reads: the parent and child edges, a target line
 * count, and the parent and child origin points. Each setter returns this, so a caller can build
 * and fill it in one chained expression.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.geo.Point;

public class BearingCalcData {
    private Edge parentEdge;
    private Edge childEdge;
    /**
     * Nullable. Bearing.from treats null like any count other than 3 and uses the edge rule.
     */
    private Integer targetLineCount;
    private Point parentOrigin;
    private Point childOrigin;

    public Edge getParentEdge() {
        return this.parentEdge;
    }

    public BearingCalcData setParentEdge(Edge parentEdge) {
        this.parentEdge = parentEdge;
        return this;
    }

    public Edge getChildEdge() {
        return this.childEdge;
    }

    public BearingCalcData setChildEdge(Edge childEdge) {
        this.childEdge = childEdge;
        return this;
    }

    public Integer getTargetLineCount() {
        return this.targetLineCount;
    }

    public BearingCalcData setTargetLineCount(Integer targetLineCount) {
        this.targetLineCount = targetLineCount;
        return this;
    }

    /**
     * Returns the point stored by setParentOrigin. Bearing's origin rule reads it together with
     * getChildRectangle.
     */
    public Point getParentRectangle() {
        return this.parentOrigin;
    }

    public BearingCalcData setParentOrigin(Point parentOrigin) {
        this.parentOrigin = parentOrigin;
        return this;
    }

    /**
     * Returns the point stored by setChildOrigin.
     */
    public Point getChildRectangle() {
        return this.childOrigin;
    }

    public BearingCalcData setChildOrigin(Point childOrigin) {
        this.childOrigin = childOrigin;
        return this;
    }

    public String toString() {
        return "BearingCalcData{parentEdge=" + this.parentEdge + ", childEdge=" + this.childEdge + ", targetLineCount=" + this.targetLineCount + ", parentOrigin=" + this.parentOrigin + ", childOrigin=" + this.childOrigin + '}';
    }
}
