package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.object.Zone;

/**
 * A zone as placed on a diagram: a coloured area behind the tables with its text as a title. It
 * is held in the diagram collector like any zone; a new zone glyph has no name until it is added
 * there or given one.
 */
public class ZoneGlyph extends Zone implements Glyph {
    /**
     * The alpha, out of 255, of the zone's fill, so the grid and tables behind it show through.
     */
    public static final int FILL_ALPHA = 60;

    private final Diagram diagram_;

    public ZoneGlyph(Diagram diagram, String text, Rectangle bounds) {
        super(null, text, bounds);
        diagram_ = diagram;
    }

    public Diagram getDiagram() {
        return diagram_;
    }

    /**
     * The zone colour made see-through, used to fill the zone area.
     */
    public Color getFillColor() {
        return Colors.getTransparentColor(getColor(), FILL_ALPHA);
    }

    /**
     * Moves the zone's top left to p, keeping its size.
     */
    @Override
    public void move(Point p) {
        Rectangle bounds = getBounds();
        setBounds(new Rectangle(p.getX(), p.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * The zone draws straight from its bounds and colour, so nothing is cached.
     */
    @Override
    public void invalidate() {
    }
}
