/*
 * Tests the link drawn for a foreign key between two table glyphs. newDiagram builds a schema
 * whose Child table holds a key to its Parent table, and places both glyphs. getLink then asks for
 * the link's renderables, so the link is laid out for where the tables are now, before the test
 * reads its lines and joints. The tests cover side-by-side and offset boxes, the straight and
 * right-angle strategies of the render config, a line kept against a moved box, and where a
 * key-to-key link name is placed.
 */
package com.obdadex.sketch.link.layout;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.LeftCenterCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.RightCenterCoord;
import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.linkStrategies.CenterDirect;
import com.seltatro.obdadex.sketch.linkStrategies.linkNm.ILinkNmPositionCalc;
import com.seltatro.obdadex.sketch.linkStrategies.linkNm.KeyToKeyNmPositionCalc;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;

import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.framework.junit5.ApplicationExtension;

/**
 * The link of a foreign key between two table glyphs, laid out by the diagram as it draws it.
 */
@ExtendWith(ApplicationExtension.class)
class LinkPositionerTest {
	@Test
	void linkJoinsTheFacingEdgesAndFollowsAMovedBox() {
		// The child is at the origin and the parent at (500, 0), so they share a top and face each
		// other across a gap, with the parent on the right.
		Diagram diagram = newDiagram(new RenderConfig(1d), new Point(500, 0));
		TableGlyph childGlyph = diagram.getDiagramCollector().getTableGlyph("S.Child");
		TableGlyph parentGlyph = diagram.getDiagramCollector().getTableGlyph("S.Parent");

		// side by side: one straight line from the parent's west edge to the child's east edge
		ForeignKeyGlyph link = getLink(diagram);
		List<PositionableLine> lines = link.getLines();
		assertEquals(1, lines.size());
		assertEquals(Edge.WEST, link.getParentJoint().getEdge());
		assertEquals(Edge.EAST, link.getChildJoint().getEdge());
		// The single line runs from P1 on the parent's west side to P2 on the child's east side,
		// and is level because both ends have the same Y.
		assertEquals(parentGlyph.getBounds().getMinX(), lines.get(0).getP1().getX());
		assertEquals(childGlyph.getBounds().getMaxX(), lines.get(0).getP2().getX());
		assertEquals(lines.get(0).getP1().getY(), lines.get(0).getP2().getY());

		// the parent moved down and right: two lines at a right angle, each from a facing edge
		parentGlyph.move(new Point(500, 400));
		// The link is fetched again so that it is laid out for the parent's new place at (500,
		// 400).
		link = getLink(diagram);
		lines = link.getLines();
		assertEquals(2, lines.size());
		Edge parentEdge = link.getParentJoint().getEdge();
		Edge childEdge = link.getChildJoint().getEdge();
		// With the parent below and to the right of the child, either facing side may carry a
		// joint, so both are accepted. The first line starts on the parent's edge and the second
		// on the child's edge.
		assertTrue(parentEdge == Edge.NORTH || parentEdge == Edge.WEST, parentEdge.toString());
		assertTrue(childEdge == Edge.SOUTH || childEdge == Edge.EAST, childEdge.toString());
		assertTrue(isOnEdge(parentGlyph.getBounds(), parentEdge, lines.get(0).getP1()), lines.toString());
		assertTrue(isOnEdge(childGlyph.getBounds(), childEdge, lines.get(1).getP1()), lines.toString());

		// the key dropped: its link is gone
		childGlyph.getTable().remove(ForeignKey.getClassName(), "FK_Child_Parent");
		// Removing the key from the child table is enough to drop the link from the diagram's
		// glyphs.
		assertTrue(diagram.getGlyphs(true).stream().noneMatch(item -> item instanceof ForeignKeyGlyph));
	}

	@Test
	void centerDirectJoinsTheMiddlesOfTheFacingSidesWhereRightAngleBends() {
		// the parent is down and right of the child
		ForeignKeyGlyph bent = getLink(newDiagram(new RenderConfig(1d, new RightAngleStrategy(), new DbVerbosity()), new Point(500, 400)));
		assertEquals(2, bent.getLines().size());
		for (PositionableLine line : bent.getLines()) {
			// Each of the two right-angle lines is either vertical or horizontal.
			assertTrue(line.getX1() == line.getX2() || line.getY1() == line.getY2(), line.toString());
		}

		// one sloping line from joint end to joint end; the joints sit mid side on the centre axis
		ForeignKeyGlyph straight = getLink(newDiagram(new RenderConfig(1d, new CenterDirect(), new DbVerbosity()), new Point(500, 400)));
		// The joints are checked against the link's own box rectangles, not the glyph bounds.
		Rectangle parentBox = straight.getParentLinkRect();
		Rectangle childBox = straight.getChildLinkRect();
		assertEquals(Edge.WEST, straight.getParentJoint().getEdge());
		assertEquals(Edge.EAST, straight.getChildJoint().getEdge());
		assertEquals(new Point(parentBox.getMinX(), parentBox.getCenterY()), straight.getParentJoint().getOrigin());
		assertEquals(new Point(childBox.getMaxX(), childBox.getCenterY()), straight.getChildJoint().getOrigin());
		PositionableLine line = straight.getLines().get(0);
		assertEquals(1, straight.getLines().size());
		assertEquals(straight.getParentJoint().getEndPoint(), line.getP1());
		assertEquals(straight.getChildJoint().getEndPoint(), line.getP2());
		// The line runs from the parent's joint end to the child's joint end. Because the parent
		// is down and to the right, the line slopes, with both X and Y falling from P1 to P2.
		assertTrue(line.getX1() > line.getX2() && line.getY1() > line.getY2(), line.toString());
	}

	@Test
	void aLineRepositionedAfterItsBoxMovedKeepsItsPlaceAgainstTheBox() {
		Diagram diagram = newDiagram(new RenderConfig(1d), new Point(500, 400));
		ForeignKeyGlyph link = getLink(diagram);
		PositionableLine parentLine = link.findLineByRole(LineRole.PARENT_LINE).orElseThrow();
		// The parent line's absolute place is recorded here, before the move, so that
		// updatePosition has something to compare with.
		parentLine.updateAbs(link);

		// The parent moves 30 right and 30 down. The repositioned line is expected to shift its X1
		// by 30 and keep its Y1.
		diagram.getDiagramCollector().getTableGlyph("S.Parent").move(new Point(530, 430));
		getLink(diagram);
		PositionableLine moved = parentLine.updatePosition(link);
		assertEquals(parentLine.getX1() + 30, moved.getX1());
		assertEquals(parentLine.getY1(), moved.getY1());
	}

	@Test
	void aKeyToKeyLinkNameStartsBesideItsLineOnTheFlaggedSide() {
		// A vertical line at x = 100.
		Line line = new Line(new Point(100, 0), new Point(100, 200));
		KeyToKeyNmPositionCalc calc = new KeyToKeyNmPositionCalc();
		IPositioningCoord right = calc.getNmCoord(line, ILinkNmPositionCalc.NO_FLAG, false);
		// With no flag, the name is anchored by its left centre at a point right of the line. With
		// SHIFT_LEFT, it is anchored by its right centre at a point left of the line.
		assertTrue(right instanceof LeftCenterCoord && right.getCoordPt().getX() > 100, right.getCoordPt().toString());
		IPositioningCoord left = calc.getNmCoord(line, ILinkNmPositionCalc.SHIFT_LEFT, false);
		assertTrue(left instanceof RightCenterCoord && left.getCoordPt().getX() < 100, left.getCoordPt().toString());
	}

	/**
	 * A diagram showing a child table at the origin and its parent table at the given place.
	 */
	private static Diagram newDiagram(RenderConfig renderConfig, Point parentAt) {
		Database db = new Database("db");
		Schema schema = new Schema("S");
		db.add(schema);
		Table parent = addTable(schema, "Parent", "Id");
		Table child = addTable(schema, "Child", "ChildId");
		child.add(new Column("ParentId", Types.INTEGER, null, false, false, "", null, ""));
		// The key's name FK_Child_Parent is the one the first test removes it by.
		child.add(new ForeignKey("FK_Child_Parent", parent, child, "Id", "ParentId"));

		Diagram diagram = new Diagram("D", renderConfig);
		// Only the two table glyphs are added, and they are looked up later by their
		// schema-qualified names such as "S.Child". getLink then finds the link among the
		// diagram's glyphs without one being added here.
		diagram.getDiagramCollector().addGlyph(new TableGlyph(diagram, child, new Point(0, 0)));
		diagram.getDiagramCollector().addGlyph(new TableGlyph(diagram, parent, parentAt));
		return diagram;
	}

	private static Table addTable(Schema schema, String name, String keyColNm) {
		Table table = new Table(name);
		schema.add(table);
		table.add(new Column(keyColNm, Types.INTEGER, null, false, true, "", null, ""));
		table.setPrimaryKey(new PrimaryKey("PK_" + name, new java.util.ArrayList<>(List.of(keyColNm))));
		return table;
	}

	/**
	 * The diagram's link, laid out for where the tables are now.
	 */
	private static ForeignKeyGlyph getLink(Diagram diagram) {
		for (Object item : diagram.getGlyphs(true)) {
			if (item instanceof ForeignKeyGlyph) {
				ForeignKeyGlyph link = (ForeignKeyGlyph) item;
				// The result is ignored; the call is made only for the layout it performs.
				link.getRenderables();
				return link;
			}
		}
		// A diagram with no link fails the test here.
		throw new AssertionError("no link");
	}

	/**
	 * A point is on a side when it lies on that side's line and within its span, with both ends
	 * included. The default branch stands for EAST.
	 */
	private static boolean isOnEdge(Rectangle box, Edge edge, Point pt) {
		switch (edge) {
			case NORTH:
				return pt.getY() == box.getMinY() && pt.getX() >= box.getMinX() && pt.getX() <= box.getMaxX();
			case SOUTH:
				return pt.getY() == box.getMaxY() && pt.getX() >= box.getMinX() && pt.getX() <= box.getMaxX();
			case WEST:
				return pt.getX() == box.getMinX() && pt.getY() >= box.getMinY() && pt.getY() <= box.getMaxY();
			default:
				return pt.getX() == box.getMaxX() && pt.getY() >= box.getMinY() && pt.getY() <= box.getMaxY();
		}
	}
}
