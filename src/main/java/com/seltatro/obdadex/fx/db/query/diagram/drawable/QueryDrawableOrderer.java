/*
 * Holds the steps for ordering what is drawn on a query diagram. getOrderedDrawables stores the
 * diagram in a field first, because the glyph helpers read that field rather than taking it as an
 * argument, then runs the highlight step and returns its list. Shadows come from
 * RoundRectSpotShadowFactory with a radius of 8, and mouse-over state is read only from glyphs
 * that implement IRollOverable.
 */
package com.seltatro.obdadex.fx.db.query.diagram.drawable;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.diagram.fk.FkGlyphExtractor;
import com.seltatro.obdadex.draw.IRollOverable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyphExtractor;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.interfaces.IDiagramPlugin;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.j2d.shadow.RoundRectSpotShadowFactory;

import java.util.ArrayList;
import java.util.List;

public final class QueryDrawableOrderer {
    public QueryDrawableOrderer() {

    }

    public List<IDrawable> getOrderedDrawables(final Diagram diagram) {
        List<IDrawable> drawables = new ArrayList<>();
        // Has to run before the extractors below, which read this.diagram.
        this.setDiagram(diagram);

        List<QueryTableGlyph> queryTableGlyphs = this.getQueryTableGlyphs();

        this.setHighLightedGlyphs();

        return drawables;
    }

    private void setDiagram(final Diagram diagram) {
        this.diagram = diagram;
    }

    private List<QueryTableGlyph> getQueryTableGlyphs() {
        return new QueryTableGlyphExtractor().getQueryTableGlyphs(this.diagram);
    }

    private List<ForeignKeyGlyph> getFkGlyphs() {
        // Reads the stored diagram, so setDiagram must have run first.
        List<ForeignKeyGlyph> fkGlyphs = new FkGlyphExtractor().getFkGlyphs(this.diagram);
        return fkGlyphs;
    }

    private List<IDrawable> getShadows(final List<QueryTableGlyph> glyphs) {
        int radius = 8;
        return new RoundRectSpotShadowFactory().getShadows(glyphs, radius);
    }

    private void setHighLightedGlyphs() {
    }

    /**
     * A glyph that is not IRollOverable always counts as not under the mouse.
     */
    private boolean getIsMouseOver(Glyph glyph) {
        boolean isOver = false;
        if (glyph instanceof IRollOverable) {
            IRollOverable rollOverable = (IRollOverable) glyph;
            isOver = rollOverable.isMouseOver();
        }
        return isOver;
    }
    ////////////
    // DIAGRAM PLUGINS
    public void setDiagramPlugin(final IDiagramPlugin diagramPlugin) {
        throw new UnsupportedOperationException("No plugins available yet");
    }
    ////////////

    private Diagram diagram;
    private List<IDrawable> tblHighlightShapes = new ArrayList<>();
}
