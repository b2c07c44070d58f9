package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.object.Note;

/**
 * A note as placed on a diagram. It is held in the diagram collector like any note, and sized by
 * its text in the diagram's font.
 */
public class NoteGlyph extends Note implements Glyph {
    /**
     * Space between the text and the note's border.
     */
    public static final int PAD = 4;

    private final Diagram diagram_;

    public NoteGlyph(Diagram diagram, String text, Point origin) {
        super(text, origin);
        diagram_ = diagram;
    }

    public Diagram getDiagram() {
        return diagram_;
    }

    /**
     * Wide enough for the longest text line and tall enough for all lines, plus the padding.
     */
    @Override
    public Rectangle getBounds() {
        Font font = diagram_.getRenderConfig().getFont();
        String[] lines = getText().split("\n", -1);
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, GuiHelper.getSwingStringLength(line, font));
        }
        int height = lines.length * GuiHelper.getSwingStringHeight(font);
        return new Rectangle(getOrigin().getX(), getOrigin().getY(), width + 2 * PAD, height + 2 * PAD);
    }

    @Override
    public void move(Point p) {
        setOrigin(p);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * The bounds are worked out from the text on each call, so nothing is cached.
     */
    @Override
    public void invalidate() {
    }
}
