/*
 * Lays out a query's tables on its diagram. It builds one QueryTableGlyph per query table through
 * QueryTableGlyphBldr, adds each glyph to the diagram's collector, and then lets the query's
 * database initialise its diagram objects. The fields are set by positionDiagramGlyphs, so the
 * private steps rely on it having run first.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.table;

import com.seltatro.obdadex.fx.db.query.diagram.bldr.QueryTableGlyphBldr;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;

import java.util.List;

final public class QueryTableGlyphAdder {

  private Diagram diagram;
  private List<QueryTableGlyph> queryTablesGlyphs;
  private DbQuery query;

  public void positionDiagramGlyphs(final DbQuery query) {
    this.query = query;
    this.diagram = this.query.getDiagram();
    buildGlyphs();
    // Glyphs are added before the database initialises its diagram objects, so that step sees them
    // in the diagram.
    addGlyphsToDiagram();
    query.getDatabase().initDiagramObjects(diagram);
  }

  private void buildGlyphs() {
    QueryTableGlyphBldr glyphBldr = new QueryTableGlyphBldr();
    this.queryTablesGlyphs = glyphBldr.buildGlyphs(this.diagram, this.query.getQueryTables());
  }

  private void addGlyphsToDiagram() {
    for (final Glyph g : this.queryTablesGlyphs) {
      this.diagram.getDiagramCollector().addGlyph(g);
    }
  }

}
