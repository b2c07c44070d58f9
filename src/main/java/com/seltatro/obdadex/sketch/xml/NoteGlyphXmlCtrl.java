/*
 * Saves a diagram's notes as a Notes element holding one Note element per note, and rebuilds
 * NoteGlyph objects from such an element. Each Note carries the note text as its content, its
 * origin as x and y attributes, and its background colour as a hex string in bkCl. fromXml reads
 * these three pieces back in the same form, using BasicColorable to decode the colour.
 */
package com.seltatro.obdadex.sketch.xml;

import com.seltatro.obdadex.draw.BasicColorable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.file.xml.IXmlCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.util.XmlHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Writes and reads the notes xml element
 */
public class NoteGlyphXmlCtrl implements IXmlCtrl {

    public final static String NOTES = "Notes";
    public final static String NOTE = "Note";

    private final static String X = "x";
    private final static String Y = "y";

    /**
     * Creates the Notes xml element for the xml file.
     *
     * @param doc the owning xml document
     * @param noteGlyphs the notes to write
     * @return element
     */
    public Element asXmlElement(Document doc, List<NoteGlyph> noteGlyphs) {
        // An empty list gives a Notes element with no children.
        Element elmNotes = doc.createElement(NOTES);

        for (NoteGlyph noteGlyph : noteGlyphs) {
            Element elmNote = XmlHelper.createElementSimple(doc, NOTE, noteGlyph.getText());

            Point origin = noteGlyph.getOrigin();
            XmlHelper.setAttr(elmNote, X, origin.getX());
            XmlHelper.setAttr(elmNote, Y, origin.getY());

            Color bkColor = noteGlyph.getColor();
            elmNote.setAttribute("bkCl", bkColor.toHex());

            elmNotes.appendChild(elmNote);
        }
        return elmNotes;
    }

    public static List<NoteGlyph> fromXml(Diagram diagram, Element elmNotes) {
        List<NoteGlyph> noteGlyphs = new ArrayList<>();
        // getElementsByTagName matches Note elements at any depth below elmNotes, in document
        // order, so notes come back in the order they were written.
        NodeList elms = elmNotes.getElementsByTagName(NOTE);
        for (int i = 0; i < elms.getLength(); ++i) {
            Element elm = (Element)elms.item(i);

            String text = XmlHelper.getElementValue(elm);
            // A note's origin is rebuilt from the integer values of its x and y attributes.
            Point origin = new Point(XmlHelper.getAttrInt(elm, X), XmlHelper.getAttrInt(elm, Y));

            Color color = BasicColorable.fromXmlHexString(elm, "bkCl");

            NoteGlyph noteGlyph = new NoteGlyph(diagram, text, origin);
            noteGlyph.setColor(color);

            noteGlyphs.add(noteGlyph);
        }
        return noteGlyphs;
    }
}
