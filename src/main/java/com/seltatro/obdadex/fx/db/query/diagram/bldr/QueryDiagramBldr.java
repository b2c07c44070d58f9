/*
 * Builds the diagram for a query: one glyph per query table, placed in a single row, after which
 * the database prepares the diagram objects, links use a key-to-key strategy on that database, and
 * foreign-key names are hidden. createDiagram sets the diagram and query fields that the private
 * steps read, so those steps only work when run from it in this order.
 */
package com.seltatro.obdadex.fx.db.query.diagram.bldr;

import com.seltatro.obdadex.diagram.KeyToKeyStrategy;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.RenderConfig;

import java.util.List;

public final class QueryDiagramBldr {
    public QueryDiagramBldr() {

    }

    public Diagram createDiagram(final DbQuery query) {
        this.diagram = new Diagram(query.getName(), new RenderConfig(1d));
        this.query = query;
        this.buildGlyphs();
        this.layoutTables();
        query.getDatabase().initDiagramObjects(this.diagram);
        this.setLinkAlgorithm();
        this.disableFkNms();
        return this.diagram;
    }

    private void buildGlyphs() {
        QueryTableGlyphBldr glyphBldr = new QueryTableGlyphBldr();
        this.queryTablesGlyphs = glyphBldr.buildGlyphs(this.diagram, this.query.getQueryTables());
    }

    private Database getDb() {
        return this.query.getDatabase();
    }

    /**
     * Adds the glyphs to the diagram in one row from pt, 40 pixels apart.
     */
    private void layoutTables() {
        // Example: from x = 100, glyphs 150 and 200 wide land at x 100 and 290 (100 + 150 + 40),
        // both at y 100.
        int x = this.pt.getX();
        for (QueryTableGlyph glyph : this.queryTablesGlyphs) {
            glyph.move(new Point(x, this.pt.getY()));
            this.diagram.getDiagramCollector().addGlyph(glyph);
            x += glyph.getBounds().getWidth() + 40;
        }
    }

    private void setLinkAlgorithm() {
        this.diagram.getRenderConfig().setLinkStrategy(new KeyToKeyStrategy(this.getDb()));
    }

    private void disableFkNms() {
        this.diagram.getDiagramProps().setShowFkNames(false);
    }

    private Diagram diagram;
    /**
     * Start of the row; every glyph shares its y value.
     */
    private Point pt = new Point(100, 100);
    private DbQuery query;
    private List<QueryTableGlyph> queryTablesGlyphs;

}
