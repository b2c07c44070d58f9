/*
 * Chooses which sides of the child and parent rectangles a foreign key line attaches to. calc
 * decides in order: self-joins get fixed edges, overlapping rects are handed to RectOverlapCalc,
 * and otherwise getNonOverlapEdge uses a fixed auto-layout pair or the relative rect centres. The
 * static fields carry state from calc to getNonOverlapEdge, so that method relies on calc having
 * set them earlier in the same call. Two further helpers turn a straight line's direction, or a
 * straight edge, into an Edge.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.EdgeData;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.linkStrategies.RectOverlapCalc;
import com.seltatro.obdadex.sketch.linkStrategies.SelfJoinPositioner;
import com.seltatro.obdadex.util.LogUtil;

public final class EdgeCalc {

    private static Rectangle parentRect, childRect;
    private static boolean wasAutoLayout;

    public static EdgeData calc(ForeignKeyGlyph foreignKeyGlyph) {
        // Recorded before the self-join exit, so the flag reflects the current glyph on every
        // call.
        wasAutoLayout = foreignKeyGlyph.getDiagram().getNeedsAutoLayout();
        // Self-joins return before the rect fields are assigned, so those fields keep the previous
        // glyph's values.
        if (foreignKeyGlyph.getIsSelfJoin()) {
            return EdgeData.Builder.getInstance()
                    .parentEdge(SelfJoinPositioner.PARENT_EDGE)
                    .childEdge(SelfJoinPositioner.CHILD_EDGE)
                    .build();
        }
        parentRect = foreignKeyGlyph.getParentLinkRect();
        childRect = foreignKeyGlyph.getChildLinkRect();
        RectOverlapCalc rectOverlapCalc = new RectOverlapCalc();
        boolean hasOverlap = rectOverlapCalc.hasOverlap(foreignKeyGlyph);
        // The child and parent edges are read from the same RectOverlapCalc instance after
        // hasOverlap has run on this glyph.
        if (hasOverlap) {
            return EdgeData.Builder.getInstance()
                    .childEdge(rectOverlapCalc.getChildEdge())
                    .parentEdge(rectOverlapCalc.getParentEdge())
                    .build();
        } else {
            // No overlaps so just do this instead.
            return getNonOverlapEdge();
        }
    }

    private static EdgeData getNonOverlapEdge(){
        if (wasAutoLayout) {
            // These assume that the foreign key line goes SOUTH first from the child along with where the WEST point is
            // on the parent table side.
            Edge horizontalEdge = Edge.WEST;
            Edge verticalEdge = Edge.SOUTH;
            return EdgeData.Builder.getInstance()
                    .childEdge(verticalEdge)
                    .parentEdge(horizontalEdge)
                    .build();
        }
        Edge horizontalEdge = GeometryHelper.isRectWest(childRect, parentRect)?Edge.WEST:Edge.EAST;
        Edge verticalEdge  = GeometryHelper.isRectNorth(childRect, parentRect)?Edge.NORTH:Edge.SOUTH;
        // Example: child centre (300, 100) and parent centre (100, 120) give a horizontal distance
        // of 200 and a vertical one of 20. The child then gets the horizontal edge and the parent
        // the complement of the vertical one; equal distances also take this branch.
        int horizontalDistance = Math.abs(childRect.getCenterX() - parentRect.getCenterX());
        int verticalDistance = Math.abs(childRect.getCenterY() - parentRect.getCenterY());

        if (horizontalDistance >= verticalDistance) {
            return EdgeData.Builder.getInstance()
                    .childEdge(horizontalEdge)
                    .parentEdge(verticalEdge.getComplimentary())
                    .build();
        } else {
            return EdgeData.Builder.getInstance()
                    .childEdge(verticalEdge)
                    .parentEdge(horizontalEdge.getComplimentary())
                    .build();
        }
    }


    /**
     * Horizontal lines give EAST when p1.x is at most p2.x and WEST otherwise; vertical lines give
     * SOUTH when p1.y is at most p2.y and NORTH otherwise. The horizontal test runs first, and a
     * line that is neither is logged and yields null.
     */
    public static Edge getEdgeFromLineDirection(Line line){
        Point p1 = line.getP1();
        Point p2 = line.getP2();
        boolean isHorizontal = GeometryHelper.isLineHorizontal(line);

        if (isHorizontal){
            if (p1.getX() <= p2.getX()){

                return Edge.EAST;

            } else {
                return Edge.WEST;
            }
        } else {
            boolean isVertical = GeometryHelper.isLineVertical(line);
            if (isVertical){
                if (p1.getY() <= p2.getY()){
                    return Edge.SOUTH;

                } else {
                    return Edge.NORTH;
                }
            }
        }

        LogUtil.logErr("EdgeCalc.could not get edge from line direction. Line was probably not vertical or horizontal.");
        return null;

    }

    /**
     * Diagonal or any other non-straight edges fall to default and yield null.
     */
    public static Edge getOppositeEdge(Edge edge){

        switch (edge){
            case NORTH:
                return Edge.SOUTH;
            case SOUTH:
                return Edge.NORTH;
            case WEST:
                return Edge.EAST;
            case EAST:
                return Edge.WEST;
            default:
                return null;
        }
    }

}
