/*
 * Saves the sample design with its diagram to XML through DatabaseXmlCtrl, loads it back and takes
 * the diagram of the same name. The link strategy, zoom, key-comment verbosity flag and
 * show-all-columns flag are set before saving, and the checks then require the render config and
 * diagram properties to come back equal. The bounds of tables and zones, by name, and the first
 * note's text must also come back equal.
 */
package com.seltatro.obdadex.sketch.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.linkStrategies.CenterDirect;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.io.File;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.junit.jupiter.api.io.TempDir;
import org.testfx.framework.junit5.ApplicationExtension;

@ExtendWith(ApplicationExtension.class)
class DiagramXmlCtrlTest {
	@Test
	void diagramSurvivesTheDesignFile(@TempDir Path dir) throws Exception {
		Database db = DataGenSketch.getDatabaseAndDiagramData();
		Diagram diagram = db.getDiagram(DataGenSketch.DIAGRAM_NM);
		diagram.getRenderConfig().setLinkStrategy(new CenterDirect());
		diagram.getRenderConfig().setZoom(new Zoom(0.75));
		diagram.getRenderConfig().getDbVerbosity().setShowFlag(DbVerbosity.getKeyComment(), true);
		diagram.getDiagramProps().setShowAllColumns(false);

		File file = dir.resolve("sample.xml").toFile();
		DatabaseXmlCtrl.save(db, file);
		// load builds a new Database from the file, and the diagram is looked up by the same name
		// as before.
		Diagram back = DatabaseXmlCtrl.load(file).getDiagram(DataGenSketch.DIAGRAM_NM);

		assertEquals(diagram.getRenderConfig(), back.getRenderConfig());
		assertEquals(diagram.getDiagramProps(), back.getDiagramProps());
		assertEquals(getPlaces(diagram), getPlaces(back));
		// Only the first note in the collector is compared, by its text.
		assertEquals(((Note) diagram.getDiagramCollector().values(Note.getClassName()).get(0)).getText(),
				((Note) back.getDiagramCollector().values(Note.getClassName()).get(0)).getText());
	}

	/**
	 * The bounds of the tables and of the zones, by name.
	 */
	private static Map<String, Rectangle> getPlaces(Diagram diagram) {
		// Tables go in first and zones second, so a zone with a table's name would replace that
		// table's bounds.
		Map<String, Rectangle> places = new TreeMap<>();
		for (Glyph glyph : diagram.getOnlyGlyphs()) {
			places.put(glyph.getName(), glyph.getBounds());
		}
		for (Object zone : diagram.getDiagramCollector().values(Zone.getClassName())) {
			places.put(((Zone) zone).getName(), ((Zone) zone).getBounds());
		}
		return places;
	}
}
