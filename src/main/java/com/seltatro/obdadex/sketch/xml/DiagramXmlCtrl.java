/*
 * Turns a list of diagrams into one Diagrams element and back again. Writing runs from
 * asXmlElement through getDiagramElm for each diagram, which hands the render config, props, notes
 * and zones to their own writers and writes each table glyph's dot note and top left itself.
 * Reading runs from fromXml through getDiagram, which rebuilds each diagram and fills its
 * DiagramCollector in a set order: table glyphs first, then notes, then zones.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.sketch.glyph.ZoneGlyph;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes and reads the diagrams of a design file: per diagram its name, render config (zoom,
 * font, link strategy, verbosity), display props, the places of its tables, its notes and its
 * zones. The links follow from the tables' foreign keys and are laid out again on loading.
 *
 * <Diagrams><Diagram Name="..."><RnCf .../><DiaProps .../><TblGlyphs><TblGlyph tbl="Sch.Tbl" x="40"
 * y="60"/></TblGlyphs><Notes .../><Zones .../></Diagram></Diagrams>
 */
public final class DiagramXmlCtrl implements IXmlCtrl {
    public static final String DIAGRAMS = "Diagrams";
    public static final String DIAGRAM = "Diagram";
    private static final String TABLE_GLYPHS = "TblGlyphs";
    private static final String TABLE_GLYPH = "TblGlyph";
    private static final String TABLE = "tbl";
    private static final String X = "x";
    private static final String Y = "y";

    /**
     * One render config writer is kept for every diagram written; the static read path makes its
     * own.
     */
    private final RenderConfigXmlCtrl rcXmlCtrl_ = new RenderConfigXmlCtrl();

    public Element asXmlElement(Document doc, List<Diagram> diagrams) {
        Element elmDiagrams = doc.createElement(DIAGRAMS);
        for (Diagram diagram : diagrams) {
            elmDiagrams.appendChild(getDiagramElm(doc, diagram));
        }
        return elmDiagrams;
    }

    private Element getDiagramElm(Document doc, Diagram diagram) {
        Element elmDiagram = doc.createElement(DIAGRAM);
        elmDiagram.setAttribute(Identifiable.HD_NAME, diagram.getName());
        elmDiagram.appendChild(rcXmlCtrl_.asXmlElement(doc, diagram.getRenderConfig()));
        elmDiagram.appendChild(diagram.getDiagramProps().asXmlElement(doc));

        Element elmGlyphs = XmlHelper.addElementSimple(doc, elmDiagram, TABLE_GLYPHS, "");
        // Only TableGlyph instances are written; any other glyph held by the diagram is skipped.
        for (Glyph glyph : diagram.getOnlyGlyphs()) {
            if (glyph instanceof TableGlyph) {
                Element elmGlyph = XmlHelper.addElementSimple(doc, elmGlyphs, TABLE_GLYPH, "");
                elmGlyph.setAttribute(TABLE, ((TableGlyph) glyph).getTable().getDotNote());
                // The bounds' top left is stored, and getDiagram reads it back as the glyph's
                // origin, so bounds at (40, 60) give x="40" y="60" and a TableGlyph created at
                // (40, 60).
                XmlHelper.setAttr(elmGlyph, X, glyph.getBounds().getX());
                XmlHelper.setAttr(elmGlyph, Y, glyph.getBounds().getY());
            }
        }

        // The collector's Note list is untyped, so each item is checked and only NoteGlyph
        // instances reach the note writer; zones below are filtered the same way.
        List<NoteGlyph> notes = new ArrayList<>();
        for (Object note : diagram.getDiagramCollector().values(Note.getClassName())) {
            if (note instanceof NoteGlyph) {
                notes.add((NoteGlyph) note);
            }
        }
        elmDiagram.appendChild(new NoteGlyphXmlCtrl().asXmlElement(doc, notes));

        List<ZoneGlyph> zones = new ArrayList<>();
        for (Object zone : diagram.getDiagramCollector().values(Zone.getClassName())) {
            if (zone instanceof ZoneGlyph) {
                zones.add((ZoneGlyph) zone);
            }
        }
        elmDiagram.appendChild(new ZoneGlyphXmlCtrl().asXmlElement(doc, zones));
        return elmDiagram;
    }

    /**
     * The diagrams of the design, whose tables must be loaded already; none for a null element (a
     * file without diagrams). A table no longer in the design is left off its diagram.
     */
    public static List<Diagram> fromXml(Element elmDiagrams, Database db) {
        List<Diagram> diagrams = new ArrayList<>();
        for (Element elmDiagram : getChildren(elmDiagrams, DIAGRAM)) {
            diagrams.add(getDiagram(elmDiagram, db));
        }
        return diagrams;
    }

    private static Diagram getDiagram(Element elmDiagram, Database db) {
        // The RnCf child may be absent, so fromXml can be handed null; whenever it yields null the
        // diagram still gets a default config, so no Diagram is built without one.
        RenderConfig rc = new RenderConfigXmlCtrl().fromXml(getChild(elmDiagram, RenderConfigXmlCtrl.RENDER_CFG), true);
        Diagram diagram = new Diagram(elmDiagram.getAttribute(Identifiable.HD_NAME), rc != null ? rc : new RenderConfig(1d));
        DiagramProps props = new DiagramProps();
        props.fromXml(getChild(elmDiagram, DiagramProps.DIA_PROPS));
        diagram.setDiagramProps(props);

        // A diagram without a TblGlyphs element gives a null child here, which getChildren turns
        // into an empty list, so the diagram simply has no tables.
        for (Element elmGlyph : getChildren(getChild(elmDiagram, TABLE_GLYPHS), TABLE_GLYPH)) {
            String dotNote = elmGlyph.getAttribute(TABLE);
            Table table = db.getTableFromDotNote(dotNote);
            if (table == null) {
                LogUtil.logErr("DiagramXmlCtrl.err: no table " + dotNote + " for diagram " + diagram.getName());
                continue;
            }
            Point origin = new Point(XmlHelper.getAttrInt(elmGlyph, X), XmlHelper.getAttrInt(elmGlyph, Y));
            // The collector keys glyphs by name, so a second glyph under the same name replaces
            // the first rather than adding a copy.
            diagram.getDiagramCollector().addGlyph(new TableGlyph(diagram, table, origin));
        }

        Element elmNotes = getChild(elmDiagram, NoteGlyphXmlCtrl.NOTES);
        if (elmNotes != null) {
            for (NoteGlyph note : NoteGlyphXmlCtrl.fromXml(diagram, elmNotes)) {
                // add gives an unnamed note the first free name such as "note_1" before storing
                // it.
                diagram.getDiagramCollector().add(note);
            }
        }
        Element elmZones = getChild(elmDiagram, ZoneGlyphXmlCtrl.ZONES);
        if (elmZones != null) {
            for (ZoneGlyph zone : ZoneGlyphXmlCtrl.fromXml(diagram, elmZones)) {
                diagram.getDiagramCollector().add(zone);
            }
        }
        return diagram;
    }

    /**
     * Only the first matching direct child is used; any later one with the same tag is ignored.
     */
    private static Element getChild(Element parent, String tag) {
        List<Element> children = getChildren(parent, tag);
        return children.isEmpty() ? null : children.get(0);
    }

    /**
     * The direct children with the tag; none for a null parent.
     */
    private static List<Element> getChildren(Element parent, String tag) {
        List<Element> children = new ArrayList<>();
        if (parent != null) {
            // Walking the siblings keeps the search to direct children, unlike
            // Element.getElementsByTagName, which would also match nested descendants.
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                // The Element check skips text and whitespace nodes between elements, and the tag
                // is compared with the full node name.
                if (node instanceof Element && tag.equals(node.getNodeName())) {
                    children.add((Element) node);
                }
            }
        }
        return children;
    }
}
