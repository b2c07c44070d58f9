/*
 * Models one end of a foreign-key link, the parent or the child socket, with the edge it sits on,
 * its origin and its layout offset. Setting an edge or an origin reruns two calculators, one for
 * primitives and one for bounds. These are built lazily once an edge exists, and size, end point
 * and bounds are read back from them. Drawn shapes are held one per shape role, and three flags
 * record whether the joint was updated, moved or laid out. Joints sort by their foreign key's
 * distance.
 */
package com.seltatro.obdadex.sketch.relation.glyph;

import com.obdadex.sketch.link.ESocketEnd;
import com.obdadex.sketch.link.EdgeRanking;
import com.obdadex.sketch.link.JointBoundsCalc;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.ShapeRole;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.IJoint;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveCalc;
import com.seltatro.obdadex.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JointGlyph implements IJoint, Comparable<JointGlyph> {
    /**
     * Both calculators stay null until setEdge gets a non-null edge. Before then, getHeight,
     * getLength, getEndPoint, getBounds and contains throw NullPointerException.
     */
    private JointPrimitiveCalc primitiveCalc;
    private JointBoundsCalc jointBoundsCalc;

    private final ForeignKeyGlyph foreignKeyGlyph;
    private final Map<ShapeRole, Renderable> renderablesMap = new HashMap<>();
    private boolean selected_;
    private boolean isUpdated;
    private EdgeRanking edgeRanking;
    private Edge edge;
    private ESocketEnd socketEnd;
    private Integer maxBackboneLength;
    /**
     * The offset starts at zero and the origin at a no-argument Point, so a new joint holds values
     * before layout.
     */
    private Integer offset = 0;
    private Point origin = new Point();
    private boolean isMoved;
    private boolean isLaidOut;


    /**
     * The socket end is fixed here, and setting it also marks the joint as updated.
     */
    public JointGlyph(ForeignKeyGlyph foreignKeyGlyph, ESocketEnd socketEnd) {
        this.foreignKeyGlyph = foreignKeyGlyph;
        this.setSocketEnd(socketEnd);
    }

    // Calculators are created lazily once an edge is known
    private void doCalcs() {
        // Without an edge nothing is computed, so setOrigin before setEdge only stores the point.
        // Once an edge is set, every call recomputes both calculators, primitives first and bounds
        // second.
        if (edge != null) {
            if (this.primitiveCalc == null) {
                this.primitiveCalc = new JointPrimitiveCalc(this);
            }
            if (this.jointBoundsCalc == null) {
                // The zoom level is read only when the bounds calculator is first built, and this
                // code never passes it again.
                this.jointBoundsCalc = new JointBoundsCalc(this, this.getRenderConfig().getZoomLevel());
            }

            primitiveCalc.doCalcs();
            jointBoundsCalc.doCalcs();
        }
    }

    @Override
    public int compareTo(JointGlyph o) {
        // Orders ascending by the foreign key's Integer distance. A null distance on either side
        // throws NullPointerException.
        return this.getDistance().compareTo(o.getDistance());
    }

    public Integer getDistance() {
        return foreignKeyGlyph.getDistance();
    }

    public boolean isUpdated() {
        return isUpdated;
    }

    @Override
    public void setIsUpdated(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }

    public boolean getIsMoved() {
        return isMoved;
    }

    public void setIsMoved(boolean isMoved) {
        this.isMoved = isMoved;
    }

    private RenderConfig getRenderConfig() {
        return foreignKeyGlyph.getDiagram().getRenderConfig();
    }

    public ForeignKeyGlyph getForeignKeyGlyph() {
        return foreignKeyGlyph;
    }

    public boolean isParent() {
        return socketEnd == ESocketEnd.PARENT;
    }

    public boolean isChild() {
        return socketEnd == ESocketEnd.CHILD;
    }

    /**
     * Returns the other end's rect. A parent joint gets the child link rect, and any other socket
     * end, null included, gets the parent link rect.
     */
    public Rectangle getComplimentaryRect() {
        if (isParent()) {
            return foreignKeyGlyph.getChildLinkRect();
        }
        return foreignKeyGlyph.getParentLinkRect();
    }

    @Override
    public List<Renderable> getRenderables() {
        // A new list over the map's values, so changing the list leaves the map as it is. Its
        // order follows the HashMap and is not fixed.
        return new ArrayList<>(this.renderablesMap.values());
    }

    public Map<ShapeRole, Renderable> getRenderablesMap() {
        return renderablesMap;
    }

    /**
     * Replaces all shapes. A later renderable with the same shape role overwrites an earlier one,
     * and one that throws while being stored is logged and skipped.
     */
    public void setRenderables(List<Renderable> renderables) {
        renderablesMap.clear();
        renderables.forEach(renderable -> {
            try {
                renderablesMap.put(renderable.getShapeRole(), renderable);
            } catch (Exception ex) {
                LogUtil.logErr("Error rendering jointGlyph: " + ex.getMessage());
            }
        });
    }

    @Override
    public void invalidate() {
        renderablesMap.clear();
    }

    @Override
    public String toString() {
        return "JointGlyph{"
                + "fk=" + foreignKeyGlyph.getName()
                + ", edge=" + edge
                + ", socketEnd=" + socketEnd
                + ", origin=" + origin
                + ", offset=" + offset
                + '}';
    }

    public final void refresh() {
    }

    public double getHeight() {
        return primitiveCalc.getCrowfootRise();
    }

    public double getLength() {
        return primitiveCalc.getBackBoneLength();
    }

    public int getBoxDistance() {
        return foreignKeyGlyph.getBoxDistance();
    }

    public double getAngle() {
        return edge.getJointAngle();
    }

    @Override
    public boolean contains(Point p) {
        return getBounds().contains(p);
    }

    public boolean contains(double x, double y) {
        return this.contains(new Point(x, y));
    }

    public Integer getMaxBackboneLength() {
        return maxBackboneLength;
    }

    public void setMaxBackboneLength(Integer maxBackboneLength) {
        this.maxBackboneLength = maxBackboneLength;
    }

    @Override
    public Rectangle getBounds() {
        return jointBoundsCalc.getBounds();
    }

    @Override
    public String getName() {
        // Joins the foreign key name, an underscore and the socket end, so the two joints of one
        // foreign key get different names.
        return this.foreignKeyGlyph.getForeignKeyName() + "_" + getSocketEnd();
    }

    @Override
    public void setName(String name) {
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    @Deprecated
    public void move(Point p) {
        setOrigin(p);
    }

    /**
     * The origin is stored before doCalcs runs, and the joint is then flagged as moved. Without an
     * edge, only the point and the flag change.
     */
    public void setOrigin(Point origin) {
        this.origin = origin;
        doCalcs();
        setIsMoved(true);
    }

    @Override
    @Deprecated
    public void setAngle(double angleInDegrees) {
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected_ = selected;
    }

    @Override
    public boolean getSelected() {
        return selected_;
    }

    @Override
    public Point getEndPoint() {
        return primitiveCalc.getEndPt();
    }

    @Override
    public Point getOrigin() {
        return origin;
    }

    public JointBoundsCalc getJointBoundsCalc() {
        return jointBoundsCalc;
    }

    public EdgeRanking getEdgeRanking() {
        return edgeRanking;
    }

    public void setEdgeRanking(EdgeRanking edgeRanking) {
        this.edgeRanking = edgeRanking;
    }

    public Edge getEdge() {
        return edge;
    }

    public final void setEdge(Edge edge) {
        // Setting the edge is what first creates the calculators. A null edge skips all
        // computation and leaves earlier results in place.
        this.edge = edge;
        doCalcs();
    }

    public Integer getOffset() {
        return offset;
    }

    public void setOffset(Integer offsetIn) {
        // Unlike setOrigin, this runs no calculation. It only stores the offset and marks the
        // joint as both laid out and moved.
        this.offset = offsetIn;
        isLaidOut = true;
        setIsMoved(true);
    }

    public boolean getIsLaidOut() {
        return isLaidOut;
    }


    public ESocketEnd getSocketEnd() {
        return socketEnd;
    }

    private void setSocketEnd(ESocketEnd socketEnd) {
        // Private and called only from the constructor, so a joint's socket end never changes
        // after creation.
        this.socketEnd = socketEnd;
        setIsUpdated(true);
    }
}
