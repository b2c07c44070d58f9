/*
 * Extends a line with a role and keeps its position relative to an anchor rect, so the line can
 * follow that rect when it moves. setAbsX or setAbsY records an absolute coordinate together with
 * its offset from the anchor's top-left corner. updatePosition later adds that offset to the
 * anchor's current corner and builds a new line. The anchor is looked up from the foreign key
 * glyph by role, not taken from the stored link rect. Orientation is fixed once, when the line is
 * built.
 */
package com.seltatro.obdadex.sketch.relation.line;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;
import com.seltatro.obdadex.util.LogUtil;

public final class PositionableLine extends Line {
    private final Coord xPosition = new Coord();
    private final Coord yPosition = new Coord();
    private final LinkRect linkRect;
    private LineRole lineRole = LineRole.SINGLE_LINE; // never null
    /**
     * Field initializers run after the super constructor, so the endpoints exist here. Any line
     * that calcIsHorizontal rejects, a diagonal one included, is treated as vertical, and the
     * final value is never recomputed.
     */
    private final LineOrientation lineOrientation = calcIsHorizontal() ? LineOrientation.HORIZONTAL : LineOrientation.VERTICAL;


    public PositionableLine(Point startPt, Point endPoint, LinkRect linkRect, LineRole lineRoleIn) {
        super(startPt, endPoint);
        // A null role becomes SINGLE_LINE. The role is set before validateEndPoints so that
        // self-join lines skip the negative-coordinate check.
        setLineRole(lineRoleIn != null ? lineRoleIn : LineRole.SINGLE_LINE);
        this.linkRect = linkRect;
        validateEndPoints();
    }

    private void validateEndPoints() {
        // Negative coordinates are only expected for self joins; anything else is logged
        if (!isSelfJoin() && (getP1().getX() < 0 || getP1().getY() < 0 || getP2().getX() < 0 || getP2().getY() < 0)) {
            LogUtil.logMsg("Line coordinate can not be negative. " + this.toString());
        }
    }

    public void setLineRole(LineRole lineRole) {
        this.lineRole = lineRole;
    }

    public LinkRect getLinkRect() {
        return linkRect;
    }

    public int getLength() {
        return this.getP1().distance(this.getP2());
    }

    public boolean isZeroLength() {
        return getLength() == 0;
    }

    public Rectangle getAnchorRect(ForeignKeyGlyph foreignKeyGlyph) {
        // Takes the first rect of the role lookup, which is the parent rect for a single line.
        // Self-join lines get no rects, so this throws NullPointerException for them.
        return getRects(foreignKeyGlyph)[0];
    }

    public void setAbsX(ForeignKeyGlyph foreignKeyGlyph, double newX) {
        // The cast truncates toward zero, so 12.9 becomes 12 before the relative offset is taken.
        this.setAbsX(this.getAnchorRect(foreignKeyGlyph), (int) newX);
    }

    public void setAbsY(ForeignKeyGlyph foreignKeyGlyph, double newY) {
        this.setAbsY(this.getAnchorRect(foreignKeyGlyph), (int) newY);
    }

    public void setAbsX(Rectangle anchorRect, int newX) {
        // Example: an anchor with minX 100 and newX 130 stores absolute 130 and relative 30.
        xPosition.setAbsCoord(newX, anchorRect.getMinX());
    }

    public void setAbsY(Rectangle anchorRect, int newY) {
        yPosition.setAbsCoord(newY, anchorRect.getMinY());
    }

    public void updateAbs(ForeignKeyGlyph foreignKeyGlyph) {
        // Only the coordinate across the line's direction is recorded: X1 for a vertical line, Y1
        // for a horizontal one.
        if (this.isVertical()) {
            setAbsX(getAnchorRect(foreignKeyGlyph), this.getX1());
        } else { // line is horizontal
            setAbsY(getAnchorRect(foreignKeyGlyph), this.getY1());
        }
    }

    public LinkRect[] getRects(ForeignKeyGlyph foreignKeyGlyph) {
        LineAnchorRectFinder rectFinder = new LineAnchorRectFinder();
        return rectFinder.getRects(foreignKeyGlyph, getLineRole());
    }

    public boolean isBoxEdgeLimited() {
        boolean isTrue;
        // False for middle lines and for both self-join roles.
        if (LineRole.CHILD_LINE.equals(lineRole) || LineRole.PARENT_LINE.equals(lineRole) || LineRole.SINGLE_LINE.equals(lineRole)) {
            isTrue = true;
        } else {
            isTrue = false;
        }
        return isTrue;
    }

    public boolean isMovable() {
        return !isSelfJoin();
    }

    public LineRole getLineRole() {
        return this.lineRole;
    }

    public boolean isSelfJoin() {
        return getLineRole() == LineRole.SELF_JOIN_VERTICAL_LINE || getLineRole() == LineRole.SELF_JOIN_HORIZONTAL_LINE;
    }

    public boolean isMiddleLine() {
        return getLineRole() == LineRole.MIDDLE_LINE;
    }

    public boolean isParentLine() {
        return getLineRole() == LineRole.PARENT_LINE;
    }

    public boolean isChildLine() {
        return getLineRole() == LineRole.CHILD_LINE;
    }

    public int getRelX() {
        // Stays 0 until setAbsX is called, so updatePosition on a fresh vertical line puts it on
        // the anchor's left edge.
        return xPosition.getRelCoord();
    }

    public int getRelY() {
        return yPosition.getRelCoord();
    }

    /**
     * Returns the line moved to its place against the anchor rect; this line's endpoints stay as
     * they are.
     */
    public PositionableLine updatePosition(ForeignKeyGlyph foreignKeyGlyph) {
        if (this.isVertical()) {
            return this.updateAbsX(foreignKeyGlyph);
        } else { // line is horizontal
            return this.updateAbsY(foreignKeyGlyph);
        }
    }

    private PositionableLine updateAbsX(ForeignKeyGlyph foreignKeyGlyph) {
        // Continuing the example: relX 30 with the anchor moved to minX 150 gives x 180 for both
        // endpoints, and the y values are kept.
        int absX = this.getAnchorRect(foreignKeyGlyph).getMinX() + this.getRelX();
        // The copy keeps the stored link rect and role, but its relative coordinates start at 0
        // again.
        return new PositionableLine(
                new Point(absX, this.getY1()),
                new Point(absX, this.getY2()),
                linkRect,
                lineRole
        );
    }

    private PositionableLine updateAbsY(ForeignKeyGlyph foreignKeyGlyph) {
        int absY = this.getAnchorRect(foreignKeyGlyph).getMinY() + this.getRelY();
        return new PositionableLine(
                new Point(this.getX1(), absY),
                new Point(this.getX2(), absY),
                linkRect,
                lineRole
        );
    }

    @Override
    public boolean isHorizontal() {
        // Reads the orientation cached at construction instead of checking the endpoints again.
        return lineOrientation == LineOrientation.HORIZONTAL;
    }

    @Override
    public boolean isVertical() {
        return lineOrientation == LineOrientation.VERTICAL;
    }

    @Override
    public String toString() {
        return "PosLine { " + getLineRole() + ", " + getP1() + " to " + getP2() + ". relX: " + getRelX() + ", relY: " + getRelY() + ", isVert: " + isVertical() + ", isHorz: " + isHorizontal() + "}";
    }


    // relCoord is relative to the top left corner of the anchor rect
    private final class Coord {
        private int absCoord;
        private int relCoord;

        public void setAbsCoord(int absCoord, int relOrigin) {
            this.absCoord = absCoord;
            recomputeRelCoord(relOrigin);
        }

        public int getRelCoord() {
            return this.relCoord;
        }

        private void recomputeRelCoord(int relOrigin) {
            // Runs on every setAbsCoord, so the relative value always matches the latest absolute
            // value and the origin passed with it.
            this.relCoord = absCoord - relOrigin;
        }
    }
}
