package com.seltatro.obdadex.sketch.xml;

import com.google.common.base.Strings;
import com.seltatro.obdadex.draw.BasicColorable;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the zones xml element
 */
public class ZoneGlyphXmlCtrl implements IXmlCtrl {

    public final static String ZONES = "Zones";
    public final static String ZONE = "Zone";

    /**
     * Creates the Zones xml element for the xml file.
     *
     * @param doc the owning xml document
     * @param zoneGlyphs the zones to write
     * @return element
     */
    public Element asXmlElement(Document doc, List<ZoneGlyph> zoneGlyphs) {
        Element elmZones = doc.createElement(ZONES);

        for (ZoneGlyph zoneGlyph : zoneGlyphs) {
            Element elmZoneGlyph = XmlHelper.createElementSimple(doc, ZONE, zoneGlyph.getText());

            Rectangle bounds = zoneGlyph.getBounds();
            elmZoneGlyph.setAttribute("nm", zoneGlyph.getName());
            XmlHelper.addRectAttrs(elmZoneGlyph, bounds);

            Color bkColor = zoneGlyph.getColor();
            elmZoneGlyph.setAttribute("bkCl", bkColor.toHex());

            elmZones.appendChild(elmZoneGlyph);
        }
        return elmZones;
    }

    /**
     * Creates a list of zones by loading the zone definitions
     * from the zones xml element in the xml document.
     *
     * @param diagram the diagram the zones belong to
     * @param elmZones the zones xml element
     * @return the loaded zones
     */
    public static List<ZoneGlyph> fromXml(Diagram diagram, Element elmZones) {
        List<ZoneGlyph> zones = new ArrayList<>();
        NodeList elms = elmZones.getElementsByTagName(ZONE);
        for (int i = 0; i < elms.getLength(); ++i) {
            Element elm = (Element)elms.item(i);

            String nm = elm.getAttribute("nm");
            String text = XmlHelper.getElementValue(elm);
            // For example, a zone with empty text and nm "Sales" loads with the text "Sales".
            text = Strings.isNullOrEmpty(text)? nm : text;//fall back to the name when the text is empty

            Rectangle bounds = XmlHelper.getRectFromAttrs(elm);
            Color color = BasicColorable.fromXmlHexString(elm, "bkCl");

            ZoneGlyph zoneGlyph = new ZoneGlyph(diagram, text, bounds);
            zoneGlyph.setName(nm);
            zoneGlyph.setColor(color);

            zones.add(zoneGlyph);
        }
        return zones;
    }
}
