package com.seltatro.obdadex.fx.db.query.diagram.layout;

import com.seltatro.obdadex.diagram.bldr.ITableLayouter;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.bldr.QueryTableGlyphBldr;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;
import com.seltatro.obdadex.fx.db.query.factory.QueryTableFactory;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.List;

/**
 * The query table layouter is responsible for creating the query tables and their glyphs on the diagram
 * <p>
 * This is somewhat unusual as even though the layouter is basically to set the position of the glyphs on the diagram
 * the creation of the glyphs is left up to this class
 */
public final class QueryTableLayouter implements ITableLayouter {
  private Diagram diagram;
  private List<Table> tables;
  private DbQuery query;
  private List<QueryTable> queryTables;
  private List<QueryTableGlyph> queryTablesGlyphs;

  public QueryTableLayouter(DbQuery query) {
    this.query = query;
  }

  @Override
  public void layoutTables(Diagram diagram, List<Table> tables, Point p) {
    this.diagram = diagram;
    this.tables = tables;

    // Query tables must exist before glyphs, since the glyph builder works from queryTables.
    buildQueryTables();
    buildGlyphs();
  }

  /**
   * Create a query table object for each table and add it to the query
   */
  private void buildQueryTables() {
    QueryTableFactory factory = new QueryTableFactory();
    // The factory also adds each new query table to the query, so the query's observers are
    // notified once per table.
    queryTables = factory.createQueryTables(query, tables);
  }

  private void buildGlyphs() {
    QueryTableGlyphBldr glyphBldr = new QueryTableGlyphBldr();
    queryTablesGlyphs = glyphBldr.buildGlyphs(diagram, queryTables);
    for (QueryTableGlyph glyph : queryTablesGlyphs) {
      diagram.getDiagramCollector().addGlyph(glyph);
    }
  }
}
