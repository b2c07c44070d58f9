/*
 * Builds the diagram box for one table of a query. The box holds a header with the table name, one
 * QueryColumnGlyph row per query column, the click-action drawables and a footer, all inside a
 * rounded GlyphBox placed at the query table's x and y. Refresh rebuilds everything in a fixed
 * order: the rows, then the box size (its width depends on the rows), then the header (which
 * depends on the box width), and finally it hands header, click drawables and rows to the box. The
 * position lives in the QueryTable, and mouse events pass through to a BasicGlyphMouseTracker.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.table;

import com.obdadex.sketch.highlight.HighlightableGlyph;
import com.seltatro.obdadex.dataentry.ISized;
import com.seltatro.obdadex.diagram.table.ITableGlyph;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.command.click.table.QueryTableClickActionBldr;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.column.QueryColumnGlyph;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.sketch.command.clickAction.ctrl.BasicClickActionCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.GlyphBox;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.glyph.BasicGlyphMouseTracker;
import com.seltatro.obdadex.sketch.glyph.FooterGlyph;
import com.seltatro.obdadex.sketch.glyph.HeaderGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.j2d.draw.RoundRectHighLighter;
import com.seltatro.obdadex.ui.zoom.Zoom;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.input.MouseEvent;

final public class QueryTableGlyph implements IRefreshable, ITableGlyph, Glyph, ISized, IMouseTracker, HighlightableGlyph, IRenderConfigSrc, IDrawable {

  private final QueryTable queryTable;
  private List<QueryColumnGlyph> columnGlyphs = new ArrayList<>();
  private final GlyphBox glyphBox;

  private HeaderGlyph headerGlyph;

  private final RoundRectHighLighter highLighter = new RoundRectHighLighter();
  private FooterGlyph footer;

  private boolean isSelected;
  private final QueryTableClickActionBldr clickActionBldr;
  private final BasicClickActionCtrl clickActionCtrl;
  private final BasicGlyphMouseTracker mouseTracker;
  private final Diagram diagram;

  /**
   * Used both as the header colour and as the footer background.
   */
  private final Color color = Colors.getBlueGreenMild();

  /**
   * TOP_SPACE and BOTTOM_SPACE pad the box height; LEFT_MARGIN is added four times to the width
   * and trimmed once from column bounds.
   */
  public static final int TOP_SPACE = 5;
  public static final int BOTTOM_SPACE = 8;
  public static final int LEFT_MARGIN = 5;
  public static final int HEADER_VERT_SPACE = 20; // px
  public static final int SHADING_WIDTH_LOCAL = 2;

  public static final int CORNER_RADIUS = 8;

  public QueryTableGlyph(final Diagram diagram, QueryTable queryTable) {
    this.diagram = diagram;
    this.queryTable = queryTable;
    // The box must exist before initHeader, which reads its width.
    this.glyphBox = new GlyphBox(new Point(getX(), getY()), true);
    this.clickActionBldr = new QueryTableClickActionBldr(this);
    // The click controller must exist before refresh, because refreshShapes collects its
    // drawables.
    this.clickActionCtrl = new BasicClickActionCtrl(this.clickActionBldr, this);
    this.mouseTracker = new BasicGlyphMouseTracker(this.clickActionCtrl, this, this, diagram, getTable());
    // initGlyphBox sets footer, which resizeGlyphBox needs, so it has to run before refresh.
    initGlyphBox();
    initHeader();
    refresh();
  }

  private void initGlyphBox() {
    this.glyphBox.setShadingFlag(false);
    this.glyphBox.setShadingWidth(SHADING_WIDTH_LOCAL);
    this.glyphBox.setColor("MainBox", Colors.WHITE);
    this.glyphBox.setUseGradient(false);
    this.glyphBox.setCornerRadius(CORNER_RADIUS);

    this.footer = glyphBox.getFooterGlyph();
  }

  private void refreshShapes() {
    refreshColumnGlyphs();
    resizeGlyphBox();
    refreshHeader();
    Collection<IDrawable> clickActionDrawables = this.clickActionCtrl.getDrawables();
    // The shapes go into the list in this order: header, then click-action drawables, then column
    // rows.
    List allShapes = new ArrayList();
    allShapes.add(this.headerGlyph);
    allShapes.addAll(clickActionDrawables);
    allShapes.addAll(this.columnGlyphs);
    this.glyphBox.setAddedShapes(allShapes);
    this.footer.setBgColor(this.color);
  }

  private void refreshColumnGlyphs() {
    columnGlyphs = new ArrayList<QueryColumnGlyph>();
    int lineHeight = getLineHeight();
    // Rows start two line heights plus shading and top space down. With a line height of 15, the
    // first row sits at y = 30 + 2 + 5 = 37 and the next at 52.
    int y = lineHeight * 2 + SHADING_WIDTH_LOCAL + TOP_SPACE;
    final int x = 0;
    // The rows are rebuilt from scratch on every refresh, one for each query column, with the
    // diagram as their render config source.
    for (QueryColumn queryColumn : this.queryTable.getQueryColumns()) {
      Point lineOrigin = new Point(x, y);
      QueryColumnGlyph colGlyph = new QueryColumnGlyph(this.diagram, queryColumn, lineOrigin);
      colGlyph.refresh();
      this.columnGlyphs.add(colGlyph);
      y += lineHeight;
    }
  }

  private void initHeader() {
    // The header width comes from the box bounds as they stand, so refreshHeader makes it again
    // after each resize; it uses a fixed scale of 1.0.
    this.headerGlyph = new HeaderGlyph(new RenderConfig(1.0), new Point(1, 1), getWidth(), getHeaderText(), getColor());
    this.headerGlyph.setContainingRectRadius(CORNER_RADIUS);
    this.headerGlyph.setUseGradient(false);
  }

  public QueryTable getQueryTable() {
    return queryTable;
  }

  @Override
  public String getName() {
    return this.queryTable.getName();
  }

  @Override
  public void setName(String newName) {

  }


  public List<QueryColumnGlyph> getColumnGlyphs() {
    return columnGlyphs;
  }

  private String getHeaderText() {
    return this.queryTable.getTable().getName();
  }

  private com.seltatro.obdadex.element.ui.Color getColor() {
    return this.color;
  }

  private void resizeGlyphBox() {
    // Height counts the underlying table's columns plus one line for the header, while the rows
    // come from the query columns. With 4 columns, a line height of 15 and a footer of 10, the
    // height is 75 + 10 + 5 + 8 = 98.
    int linesCnt = getColumns().size() + 1;
    final int footerHeight = FooterGlyph.getHeight(getRenderConfig());
    this.footer.setHeight(footerHeight);
    int boxHeight = getLineHeight() * linesCnt + footerHeight + TOP_SPACE + BOTTOM_SPACE;
    // As wide as the header text or the widest row, plus a margin.
    int boxWidth = new TableGlyphWidthCalc().getGlyphWidth(this) + 4 * LEFT_MARGIN;
    this.glyphBox.setBoxRect(getX(), getY(), boxWidth, boxHeight);
  }

  /**
   * The header is rebuilt to the box's current width.
   */
  private void refreshHeader() {
    initHeader();
  }

  /**
   * Package-visible so TableGlyphWidthCalc can use it. It measures the query table's name, whereas
   * the header shows the table's name.
   */
  int getHeaderWidth() {
    return GuiHelper.getSwingStringLength(getDisplayText(), getFont());
  }

  private int getLineHeight() {
    return GuiHelper.getSwingStringHeight(getFont());
  }

  private int getWidth() {
    return this.glyphBox.getBounds().getWidth();
  }

  private Font getFont() {
    return getRenderConfig().getFont();
  }

  private int getY() {
    return this.queryTable.getY();
  }

  private int getX() {
    return this.queryTable.getX();
  }

  private List<Column> getColumns() {
    return getTable().getColumns();
  }

  @Override
  public void refresh() {
    refreshShapes();
    this.glyphBox.refresh();
  }

  @Override
  public Rectangle getPreferredBounds() {
    return this.glyphBox.getBounds();
  }

  private String getDisplayText() {
    return this.queryTable.getName();
  }

  @Override
  public Rectangle getBounds() {
    return this.glyphBox.getBounds();
  }

  @Override
  public void move(Point p) {
    this.queryTable.setX(p.getX());
    this.queryTable.setY(p.getY());
    this.glyphBox.move(new Point(getX(), getY()));
  }

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public Table getTable() {
    return this.queryTable.getTable();
  }

  @Override
  public int getColumnPos(String colNm) {
    int pos = -1;
    int i = 0;
    for (Column column : getColumns()) {
      if (column.getName().equals(colNm)) {
        pos = i;
        break;
      }
      i++;
    }
    return pos;
  }

  @Override
  public Rectangle getColumnBounds(final String colNm) {
    final int lineHeight = getLineHeight();
    int pos = getColumnPos(colNm);
    Rectangle box = getBounds();
    int x = box.getX() + 1;
    // The 1.3 skips the header line and a little more. With box y 100, pos 0 and a line height of
    // 15, y = (int)(100 + 19.5 + 5) = 124. An unknown name (pos -1) falls 0.3 lines below the top,
    // plus TOP_SPACE.
    int y = (int) (box.getY() + (pos + 1.3) * lineHeight + TOP_SPACE);
    Rectangle rawRect = new Rectangle(x, y, box.getWidth() - LEFT_MARGIN,
            lineHeight);
    return rawRect;

  }

  @Override
  public void mouseMoved(MouseEvent e) {
    this.mouseTracker.mouseMoved(e);
  }

  @Override
  public boolean mouseDown(MouseEvent e) {
    return mouseTracker.mouseDown(e);
  }

  @Override
  public void mouseUp(MouseEvent e) {
    mouseTracker.mouseUp(e);
  }

  @Override
  public void mouseExited(MouseEvent e) {
    mouseTracker.mouseExited(e);
  }

  @Override
  public RenderConfig getRenderConfig() {
    return diagram.getRenderConfig();
  }

  @Override
  public List<IDrawable> getHilightDrawables(final Diagram diagram) {
    // The highlight follows the box bounds with the same corner radius, at the zoom of the diagram
    // passed in.
    RoundedRectangle rect = new RoundedRectangle(getBounds(), CORNER_RADIUS);
    return this.highLighter.getHilightShapes(rect, diagram.getZoom());
  }

  /**
   * Draws the box, with the header, rows and click actions placed on it.
   */
  @Override
  public void draw(GraphicsContext gc, Zoom zoom) {
    this.glyphBox.draw(gc, zoom);
  }

  @Override
  public void invalidate() {
    // Calling invalidate always throws UnsupportedOperationException.
    throw new UnsupportedOperationException("Not supported yet.");
  }

}
