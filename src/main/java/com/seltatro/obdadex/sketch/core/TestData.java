/*
 * Static fixtures for tests: three named boxes, a note, a zone, two diagrams, a link, a diagram
 * server and a verbosity config. Each getter builds new objects on every call, so tests that
 * change a fixture do not affect one another. Names and box geometry are also published as
 * constants for assertions.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TestData {
    public static final String DIAGRAM_A_NM = "Diagram A";
    public static final String DIAGRAM_B_NM = "Diagram B";
    public static final String LINK_AB_NM = "LinkAB";
    public static final String ZONE_A_NM = "zoneA";
    public static final String BOX_A_NM = "BoxA";
    /**
     * The literals in getGlyphBoxA, B and C repeat these X, Y, W and H values in that order.
     * Changing one set without the other breaks tests that compare them.
     */
    public static final int BOX_A_X = 10;
    public static final int BOX_A_Y = 10;
    public static final int BOX_A_H = 50;
    public static final int BOX_A_W = 20;
    public static final String BOX_B_NM = "BoxB";
    public static final int BOX_B_X = 90;
    public static final int BOX_B_Y = 90;
    public static final int BOX_B_H = 40;
    public static final int BOX_B_W = 15;
    public static final String BOX_C_NM = "BoxC";
    public static final int BOX_C_X = 50;
    public static final int BOX_C_Y = 15;
    public static final int BOX_C_H = 50;
    public static final int BOX_C_W = 20;
    public static final String PNG_PATH = "home/usr/obdadex files/pngs";
    public static final String JPEG_PATH = "home/usr/obdadex files/jpegs";
    public static final File PNG_RECENT_A = new File("/home/usr/obdadex/imageFiles/pngA.png");
    public static final File JPG_RECENT_A = new File("/home/usr/obdadex/imageFiles/jpgA.jpg");
    public static final String SHOW_TYPE_KEY = "Type";
    public static final String SHOW_LENGTH_KEY = "Length";

    public static GlyphBox getGlyphBoxA() {
        // Must stay equal to BOX_A_X, BOX_A_Y, BOX_A_W and BOX_A_H.
        Rectangle rect = new Rectangle(10, 10, 20, 50);
        GlyphBox box = new GlyphBox(rect, 0);
        box.setName("BoxA");
        return box;
    }

    public static GlyphBox getGlyphBoxB() {
        Rectangle rect = new Rectangle(90, 90, 15, 40);
        GlyphBox box = new GlyphBox(rect, 0);
        box.setName("BoxB");
        return box;
    }

    public static GlyphBox getGlyphBoxC() {
        Rectangle rect = new Rectangle(50, 15, 20, 50);
        GlyphBox box = new GlyphBox(rect, 0);
        box.setName("BoxC");
        return box;
    }

    public static Note getNoteA() {
        Note note = new Note("noteAText", new Point(310, 250));
        note.setColor(Colors.RED);
        return note;
    }

    public static Zone getZoneA() {
        Rectangle bounds = new Rectangle(60, 40, 300, 200);
        Zone zone = new Zone("zoneA", "zoneAText", bounds);
        zone.setColor(Colors.GREEN);
        return zone;
    }

    public static Diagram getDiagramA() {
        List glyphs = new ArrayList();
        RenderConfig configA = new RenderConfig(1.0);
        // Diagram A gets an empty glyph list, and its note and zone go into the diagram collector
        // instead.
        Diagram diagram = new Diagram("Diagram A", configA, glyphs);
        diagram.getDiagramCollector().add(getNoteA());
        diagram.getDiagramCollector().add(getZoneA());
        return diagram;
    }

    /**
     * Builds diagram A as usual and then swaps in a Verdana 9 font on its render config.
     */
    public static Diagram getDiagramAFont9() {
        Font font9 = Font.Builder.newInstance("Verdana", 9).build();
        Diagram diagram = getDiagramA();
        diagram.getRenderConfig().setFont(font9);
        return diagram;
    }

    public static Font getFont9() {
        return Font.Builder.newInstance("Verdana", 9).build();
    }

    public static Font getFont7() {
        return Font.Builder.newInstance("Verdana", 7).build();
    }

    public static Diagram getDiagramB() {
        List glyphs = new ArrayList();
        // BoxC is added before BoxB.
        glyphs.add(getGlyphBoxC());
        glyphs.add(getGlyphBoxB());
        RenderConfig configA = new RenderConfig(1.5);
        Diagram diagram = new Diagram("Diagram B", configA, glyphs);
        return diagram;
    }

    /**
     * glyphA becomes the parent and glyphB the child, following the index order BasicLink.setBoxes
     * reads.
     */
    public static Link getLinkAB(Glyph glyphA, Glyph glyphB) {
        Link link = new BasicLink("LinkAB");
        NamedList glyphs = new NamedList();
        glyphs.add(glyphA);
        glyphs.add(glyphB);
        link.setBoxes(glyphs);
        return link;
    }

    /**
     * The server keys its map by diagram name, so these two can be fetched as "Diagram A" and
     * "Diagram B".
     */
    public static BasicDiagramSvr getDiagramSvr() {
        List diagrams = new ArrayList();
        diagrams.add(getDiagramA());
        diagrams.add(getDiagramB());
        return new BasicDiagramSvr(diagrams);
    }

    public static CommandChain getCommandChain() {
        return null;
    }

    public static VerbosityConfig getVerbosityConfig() {
        new TreeMap();
        VerbosityConfig verbosity = new VerbosityConfig();
        // The keys are the same strings as SHOW_TYPE_KEY and SHOW_LENGTH_KEY: Type is shown and
        // Length is hidden.
        verbosity.setShowFlag("Type", true);
        verbosity.setShowFlag("Length", false);
        return verbosity;
    }
}
