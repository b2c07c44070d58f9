package com.seltatro.obdadex.diagram;

import com.obdadex.sketch.link.ESocketEnd;
import com.obdadex.sketch.link.layout.LineCountInitializer;
import com.obdadex.sketch.link.layout.LinkPositioner;
import com.obdadex.sketch.link.layout.LinkPositionerFactory;
import com.seltatro.obdadex.diagram.relation.notation.erNotation.DbwErNotationFactory;
import com.seltatro.obdadex.draw.render.ArcRenderable;
import com.seltatro.obdadex.draw.render.LineRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.db.Cardinality;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.geo.Arc;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.GeometryHelper;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.linkStrategies.CenterDirect;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;
import com.seltatro.obdadex.sketch.relation.notation.JointShapeBuilder.BaseJointShapeBldr;
import com.seltatro.obdadex.sketch.relation.notation.erNotation.IErNotation;
import com.seltatro.obdadex.sketch.relation.primitive.JointPrimitiveBldr;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * The drawn link of one foreign key: the lines from the parent table's box to the child table's
 * box, the arcs at their bends and a joint at each end, drawn in the diagram's ER notation. The
 * link lays itself out (see refresh) when first drawn and again after its boxes change.
 */
public class ForeignKeyGlyph implements Glyph {
	/**
	 * Room kept around the lines for the joints, in diagram units.
	 */
	private static final int JOINT_MARGIN = 10;
	/**
	 * The edges by the link strategies' edge ids (LinkStrategy.NORTH_EDGE to WEST_EDGE).
	 */
	private static final Edge[] STRATEGY_EDGES = {Edge.NORTH, Edge.EAST, Edge.SOUTH, Edge.WEST};

	private ForeignKey foreignKey;
	private final Diagram diagram;
	private final Color strokeColor;
	private JointGlyph parentJoint;
	private JointGlyph childJoint;
	private LinkRect parentLinkRect;
	private LinkRect childLinkRect;
	private Bearing bearing;
	private Integer targetLineCount;
	private Integer middleLineOffset;
	private List<PositionableLine> lines = new ArrayList<>();
	private List<Arc> arcs = new ArrayList<>();
	private boolean isPositionInitializing = true;
	private boolean isTransitioned;

	public ForeignKeyGlyph(ForeignKey foreignKey, Diagram diagram, Rectangle childRect, Rectangle parentRect, Color strokeColor) {
		this.foreignKey = foreignKey;
		this.diagram = diagram;
		this.strokeColor = strokeColor;
		// The joints must exist before the rect setters run, because those call invalidate, which
		// invalidates both joints.
		this.parentJoint = new JointGlyph(this, ESocketEnd.PARENT);
		this.childJoint = new JointGlyph(this, ESocketEnd.CHILD);
		// On this first call no link rect exists yet, so no layout reset happens.
		setChildRect(childRect);
		setParentRect(parentRect);
	}

	/**
	 * Lays the link out again, then the joints take the shapes of the diagram's ER notation. Under
	 * the CenterDirect strategy a link between two boxes is CenterDirect's single straight line
	 * (see setCenterDirectLine). Otherwise the line count is the target one, or else follows the
	 * bearing, and the positioner for that count places the lines, arcs and joint origins at right
	 * angles.
	 */
	public void refresh() {
		// The strategy is read on every refresh, so switching strategy takes effect at the next
		// layout.
		if (getRenderConfig().getLinkStrategy() instanceof CenterDirect && !getIsSelfJoin()) {
			setCenterDirectLine();
			refreshJoint(parentJoint, foreignKey.getParentCardinality());
			refreshJoint(childJoint, foreignKey.getChildCardinality());
			return;
		}
		// A stored target count overrides the count the initializer derives.
		int lineCount = targetLineCount != null ? targetLineCount : LineCountInitializer.getLineCount(this);
		LinkPositioner positioner = LinkPositionerFactory.getLinkPositioner(lineCount);
		// With no positioner for the count, the old lines and arcs stay, the joints are not
		// refreshed and the link stays in its initializing state.
		if (positioner != null) {
			setLines(positioner.getLinkLines(this));
			setArcs(positioner.getArcs());
			// Cleared only after getLinkLines, because the positioner reads this flag while
			// placing a first single line.
			isPositionInitializing = false;
			refreshJoint(parentJoint, foreignKey.getParentCardinality());
			refreshJoint(childJoint, foreignKey.getChildCardinality());
		}
	}

	/**
	 * CenterDirect's placement: each joint sits at the middle of the box side that faces the other
	 * box along the axis between their centres (CenterDirect.getEdgesToUse and getJointLocation),
	 * and one straight line joins the joints' end points, so the joint's full backbone leads into
	 * it. A self join has no such axis and keeps the right-angle placement.
	 */
	private void setCenterDirectLine() {
		// Entry 0 is the parent's edge id and entry 1 the child's, used as indexes into
		// STRATEGY_EDGES.
		List<?> edges = CenterDirect.getEdgesToUse(parentLinkRect, childLinkRect);
		placeJoint(parentJoint, parentLinkRect, (Integer) edges.get(0));
		placeJoint(childJoint, childLinkRect, (Integer) edges.get(1));
		// The joints are placed first, since the line runs between their end points.
		setLines(List.of(new PositionableLine(parentJoint.getEndPoint(), childJoint.getEndPoint(),
				parentLinkRect, LineRole.SINGLE_LINE)));
		// A straight line has no bends, so any arcs from an earlier right-angle layout are
		// dropped.
		setArcs(new ArrayList<>());
	}

	private static void placeJoint(JointGlyph joint, Rectangle rect, int strategyEdge) {
		// The edge id indexes the array directly, so an id outside 0..3 throws.
		joint.setEdge(STRATEGY_EDGES[strategyEdge]);
		joint.setOrigin(CenterDirect.getJointLocation(rect, strategyEdge));
	}

	private void refreshJoint(JointGlyph joint, Cardinality cardinality) {
		// The builder is looked up on each call, so a changed ER notation shows at the next
		// refresh. It is set up before getRenderables.
		BaseJointShapeBldr shapeBldr = DbwErNotationFactory.getInstance().getJointShapeBldr(getErNotation());
		shapeBldr.setLinkStrategy(getRenderConfig().getLinkStrategy());
		shapeBldr.setIsSelfJoin(getIsSelfJoin());
		joint.setRenderables(shapeBldr.getRenderables(new JointPrimitiveBldr(joint), cardinality));
	}

	/**
	 * The lines and arcs in diagram coordinates, followed by the shapes of both joints. The link
	 * is laid out first when it has no lines yet.
	 */
	public List<Renderable> getRenderables() {
		// Lines are empty after invalidate, or when no positioner matched, so layout is retried on
		// each draw until it succeeds.
		if (lines.isEmpty()) {
			refresh();
		}
		// The notation decides dashing from both cardinalities, and it applies to every line of
		// the link.
		boolean isDashed = getErNotation().getDashLinesFlag(
				foreignKey.getParentCardinality(), foreignKey.getChildCardinality());
		List<Renderable> renderables = new ArrayList<>();
		for (PositionableLine line : lines) {
			renderables.add(LineRenderable.Builder.newInstance(line)
					.setStrokeColor(strokeColor)
					.setIsDashed(isDashed)
					.build());
		}
		for (Arc arc : arcs) {
			// A positioner may leave null entries where a line has no bend. These are skipped.
			if (arc != null) {
				renderables.add(new ArcRenderable(arc, strokeColor));
			}
		}
		renderables.addAll(parentJoint.getRenderables());
		renderables.addAll(childJoint.getRenderables());
		return renderables;
	}

	private IErNotation getErNotation() {
		return diagram.getDiagramProps().getErNotation();
	}

	private RenderConfig getRenderConfig() {
		return diagram.getRenderConfig();
	}

	public ForeignKey getForeignKey() {
		return foreignKey;
	}

	public void setForeignKey(ForeignKey foreignKey) {
		this.foreignKey = foreignKey;
		// The new key may bring other cardinalities or a self join, so the shapes are rebuilt.
		invalidate();
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public String getDotNote() {
		return foreignKey.getDotNote();
	}

	/**
	 * The glyph is named by its key's dot note, which is unique on a diagram.
	 */
	@Override
	public String getName() {
		return getDotNote();
	}

	/**
	 * The name follows the foreign key, so it cannot be set.
	 */
	@Override
	public void setName(String name) {
	}

	public String getForeignKeyName() {
		return foreignKey.getName();
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public boolean getIsSelfJoin() {
		return foreignKey.getIsSelfJoin();
	}

	/**
	 * A box that moved or changed size resets the layout (see resetLayout).
	 */
	public void setParentRect(Rectangle parentRect) {
		// An unchanged rect keeps the stored edges, offsets and line count and only drops the
		// drawn shapes.
		if (parentLinkRect != null && !isSameRect(parentLinkRect, parentRect)) {
			resetLayout();
		}
		// Wrapped afresh on every call, labelled with its end.
		this.parentLinkRect = new LinkRect(parentRect, "Parent");
		invalidate();
	}

	public void setChildRect(Rectangle childRect) {
		if (childLinkRect != null && !isSameRect(childLinkRect, childRect)) {
			resetLayout();
		}
		this.childLinkRect = new LinkRect(childRect, "Child");
		invalidate();
	}

	/**
	 * Compares the four values directly, so equality does not rest on Rectangle.equals.
	 */
	private static boolean isSameRect(Rectangle a, Rectangle b) {
		return a.getX() == b.getX() && a.getY() == b.getY() && a.getWidth() == b.getWidth()
				&& a.getHeight() == b.getHeight();
	}

	/**
	 * Forgets the edges, offsets, bearing and line count, so the link is laid out afresh for
	 * where its boxes are now: new joints without edges get edges and a bearing from the boxes,
	 * offsets along their box sides, and a single line snaps into the boxes' overlap again.
	 */
	private void resetLayout() {
		// New joints, not cleared ones: joints fetched earlier through getParentJoint or
		// getChildJoint keep their old edge and offset.
		parentJoint = new JointGlyph(this, ESocketEnd.PARENT);
		childJoint = new JointGlyph(this, ESocketEnd.CHILD);
		bearing = null;
		targetLineCount = null;
		middleLineOffset = null;
		isPositionInitializing = true;
		isTransitioned = false;
	}

	public LinkRect getParentLinkRect() {
		return parentLinkRect;
	}

	public LinkRect getChildLinkRect() {
		return childLinkRect;
	}

	public JointGlyph getParentJoint() {
		return parentJoint;
	}

	public JointGlyph getChildJoint() {
		return childJoint;
	}

	public Bearing getBearing() {
		return bearing;
	}

	public void setBearing(Bearing bearing) {
		this.bearing = bearing;
	}

	public Integer getTargetLineCount() {
		return targetLineCount;
	}

	public void setTargetLineCount(Integer targetLineCount) {
		this.targetLineCount = targetLineCount;
	}

	/**
	 * The position of the middle line of a three line link, from getMinX or getMinY.
	 */
	public Integer getMiddleLineOffset() {
		return middleLineOffset;
	}

	public void setMiddleLineOffset(Integer middleLineOffset) {
		this.middleLineOffset = middleLineOffset;
	}

	/**
	 * True until the link has been laid out once; meanwhile a single line may snap its joints into
	 * the overlap of the two boxes.
	 */
	public boolean getIsPositionInitializing() {
		return isPositionInitializing;
	}

	public void setIsTransitioned(boolean isTransitioned) {
		this.isTransitioned = isTransitioned;
	}

	public List<PositionableLine> getLines() {
		return lines;
	}

	public void setLines(List<PositionableLine> lines) {
		// Copied, so the immutable List.of from setCenterDirectLine and lists the caller later
		// changes do not become this glyph's list.
		this.lines = new ArrayList<>(lines);
	}

	public void setArcs(List<Arc> arcs) {
		this.arcs = new ArrayList<>(arcs);
	}

	public Optional<PositionableLine> findLineByRole(LineRole lineRole) {
		// The first line with the role, or empty when none has it.
		return lines.stream().filter(line -> lineRole.equals(line.getLineRole())).findFirst();
	}

	/**
	 * The left of the area the two boxes span.
	 */
	public int getMinX() {
		return Math.min(parentLinkRect.getMinX(), childLinkRect.getMinX());
	}

	/**
	 * The top of the area the two boxes span.
	 */
	public int getMinY() {
		return Math.min(parentLinkRect.getMinY(), childLinkRect.getMinY());
	}

	/**
	 * The distance between the two boxes; joints on one box side are ordered by it.
	 */
	public Integer getDistance() {
		// The box distance, boxed for callers that order joints by it.
		return getBoxDistance();
	}

	public int getBoxDistance() {
		return GeometryHelper.getDistance(parentLinkRect, childLinkRect);
	}

	/**
	 * The area of the lines with room for the joints; before the first layout, the area between
	 * the centres of the two boxes.
	 */
	@Override
	public Rectangle getBounds() {
		List<Point> points = new ArrayList<>();
		for (PositionableLine line : lines) {
			points.add(line.getP1());
			points.add(line.getP2());
		}
		// No lines yet: the bounds span the two box centres instead.
		if (points.isEmpty()) {
			points.add(new Point(parentLinkRect.getCenterX(), parentLinkRect.getCenterY()));
			points.add(new Point(childLinkRect.getCenterX(), childLinkRect.getCenterY()));
		}
		// Example: end points (100, 50) and (300, 50) give minX 100, maxX 300 and a single y of
		// 50, so the bounds are (90, 40, 220, 20).
		int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE;
		for (Point point : points) {
			minX = Math.min(minX, point.getX());
			minY = Math.min(minY, point.getY());
			maxX = Math.max(maxX, point.getX());
			maxY = Math.max(maxY, point.getY());
		}
		return new Rectangle(minX - JOINT_MARGIN, minY - JOINT_MARGIN,
				maxX - minX + 2 * JOINT_MARGIN, maxY - minY + 2 * JOINT_MARGIN);
	}

	/**
	 * A link follows its boxes and is not moved on its own.
	 */
	@Override
	public void move(Point p) {
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	/**
	 * Drops the lines and joint shapes, so the link is laid out again when next drawn.
	 */
	@Override
	public void invalidate() {
		// New lists rather than clear(), so a list handed out by getLines is not emptied under its
		// holder.
		lines = new ArrayList<>();
		arcs = new ArrayList<>();
		parentJoint.invalidate();
		childJoint.invalidate();
	}

	@Override
	public String toString() {
		return "ForeignKeyGlyph{" + "name=" + getName() + ", bearing=" + bearing
				+ ", targetLineCount=" + targetLineCount + ", isTransitioned=" + isTransitioned + '}';
	}
}
