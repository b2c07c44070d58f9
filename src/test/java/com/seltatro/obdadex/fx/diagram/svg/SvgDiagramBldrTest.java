/*
 * The first test makes a diagram of two linked sample tables, writes it as SVG, and parses the
 * file back with the standard DOM parser to find the table and link groups by id. The second test
 * builds circle elements directly and compares their style attributes. ApplicationExtension starts
 * JavaFX so that diagrams can be made.
 */
package com.seltatro.obdadex.fx.diagram.svg;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.CircleRenderable;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.geo.Circle;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.diagram.svg.util.SvgFileWriter;
import com.seltatro.obdadex.javafx.root.DiagramMenuCtrl;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.xml.svg.bldr.basic.SvgCircleBuilder;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@ExtendWith(ApplicationExtension.class)
class SvgDiagramBldrTest {
	@Test
	void diagramOfTwoRelatedTablesExportsBothTablesAndTheLink(FxRobot robot, @TempDir Path dir) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		// The design is set on the JavaFX thread before the diagram is made.
		robot.interact(() -> AppOLD.setDb(db));
		Diagram diagram = DiagramMenuCtrl.createDiagram("Research",
				List.of(db.getTableFromDotNote("Research.Project"), db.getTableFromDotNote("Research.Experiment")));

		File file = dir.resolve("research.svg").toFile();
		assertTrue(new SvgFileWriter().write(new SvgDiagramBldr().buildElm(diagram), file).getPassed());

		Element svg = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		// Groups keyed by id; a g without an id is stored under the empty key, and a later group
		// with the same id replaces an earlier one.
		Map<String, Element> groups = new HashMap<>();
		NodeList gs = svg.getElementsByTagName("g");
		for (int i = 0; i < gs.getLength(); i++) {
			Element g = (Element) gs.item(i);
			groups.put(g.getAttribute("id"), g);
		}
		// Tables use "table_" plus the dot-note; links use "link_" plus the owning table's
		// dot-note, a dot and the key name.
		Element project = groups.get("table_Research.Project");
		Element link = groups.get("link_Research.Experiment.FK_Experiment_Project");
		assertTrue(groups.containsKey("table_Research.Experiment"), groups.keySet().toString());
		assertTrue(project.getTextContent().contains("ProjectId"));
		// The link is drawn with at least one line element.
		assertTrue(link.getElementsByTagName("line").getLength() > 0);
	}

	@Test
	void filledCircleExportsFilled() {
		SvgCircleBuilder bldr = new SvgCircleBuilder(XmlHelper.getNewDocument());
		Circle circle = new Circle(new Point(10, 10), 4);
		String filled = bldr.buildElm(CircleRenderable.Builder.newInstance(circle).setIsFilled(true)
				.setStrokeColor(Colors.BLACK).build()).getAttribute("style");
		// A builder with no fill setting gives an open circle, whose style holds fill:none.
		String open = bldr.buildElm(CircleRenderable.Builder.newInstance(circle).build()).getAttribute("style");
		assertFalse(filled.contains("fill:none"), filled);
		assertTrue(open.contains("fill:none"), open);
	}
}
