/*
 * Writes a RenderConfig to a file as XML through RenderConfigXmlCtrl and parses the file back with
 * the JDK's DocumentBuilder. It then checks that the config read equals the one written and keeps
 * its link strategy and click-actions flag. It also checks that reading the same element with
 * false as the second argument gives a different font.
 */
package com.seltatro.obdadex.sketch.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.linkStrategies.right_angle.RightAngleStrategy;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.nio.file.Path;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

class RenderConfigXmlCtrlTest {
	@Test
	void renderConfigSurvivesAFileRoundTrip(@TempDir Path dir) throws Exception {
		DbVerbosity verbosity = new DbVerbosity();
		// The key-comment flag is flipped from whatever a new DbVerbosity holds, so it differs
		// from that starting value.
		verbosity.setShowFlag(DbVerbosity.getKeyComment(), !verbosity.getShowFlag(DbVerbosity.getKeyComment()));
		RenderConfig rc = new RenderConfig(1.5, new RightAngleStrategy(), verbosity);
		rc.setFont(Font.Builder.newInstance("Verdana", 14).build());
		rc.setClickActionsOn(false);

		RenderConfigXmlCtrl ctrl = new RenderConfigXmlCtrl();
		Document doc = XmlHelper.getNewDocument();
		File file = dir.resolve("rc.xml").toFile();
		// asXmlElement builds the element in doc, and writeElement writes it out as the file's
		// content.
		XmlHelper.writeElement(ctrl.asXmlElement(doc, rc), file);

		Element read = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file).getDocumentElement();
		RenderConfig back = ctrl.fromXml(read, true);
		assertEquals(rc, back);
		// The link strategy is checked by name against a newly made RightAngleStrategy.
		assertEquals(new RightAngleStrategy().getName(), back.getLinkStrategy().getName());
		assertFalse(back.getClickActionsOn());

		// a file of an older version gets the larger font
		assertNotEquals(rc.getFont(), ctrl.fromXml(read, false).getFont());
	}
}
