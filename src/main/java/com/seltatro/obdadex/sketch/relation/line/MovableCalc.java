package com.seltatro.obdadex.sketch.relation.line;

// A line is movable if it is either horizontal or vertical
@Deprecated
public final class MovableCalc {
    private PositionableLine line;
    private boolean isHorzLine;
    private boolean isVertLine;

    /**
     * Stores the line and its flags in fields, so one instance is not safe to share between
     * concurrent callers.
     */
    public boolean isLineMovable(PositionableLine line) {
        this.line = line;
        calcLineOrientation();
        boolean isHorzOrVert = isHorzLine || isVertLine;

        return isHorzOrVert;
    }

    private void calcLineOrientation() {
        this.isHorzLine = line.isHorizontal();
        this.isVertLine = line.isVertical();
    }
}
