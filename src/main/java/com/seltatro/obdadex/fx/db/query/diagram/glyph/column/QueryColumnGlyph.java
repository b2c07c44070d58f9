/*
 * Draws one column row of a query table box: a select tick at the left edge and the column name to
 * its right, both placed from a row origin that the caller supplies. The constructor makes the
 * tick drawable, then the name glyph, then calls refresh. Refresh sizes the row as the name's
 * measured width plus three 16 px icon slots, using the name's height. The table glyph reads that
 * size to work out its box width. Drawing hands off to the two parts, tick first and then the
 * name.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.column;

import com.seltatro.obdadex.dataentry.ISized;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.db.query.objects.query.QueryColumn;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.interfaces.IPreImagedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

final public class QueryColumnGlyph implements IDrawable, ISized, IPreImagedGlyph, IRefreshable {

  private QueryColumn queryColumn;
  private QueryColumnNameGlyph nameGlyph;
  private ColumnSelectIconDrawable selectIconDrawable;
  private Point origin;
  final private IRenderConfigSrc rcSrc;
  private Image img;
  private Rectangle imgRect;
  private Point lastSelectIconOrigin;

  public QueryColumnGlyph(final IRenderConfigSrc rcSrc, final QueryColumn queryColumn, final Point origin) {
    this.rcSrc = rcSrc;
    this.queryColumn = queryColumn;
    this.origin = origin;
    // The order matters: refresh reads nameGlyph, so both parts must exist before it runs.
    createSelectIconDrawable();
    createNmGlyph();
    refresh();
  }

  private void createSelectIconDrawable() {
    // Lifts the icon by one line height and then moves it down 2 px. With origin (0, 40) and a
    // line height of 15, the tick's top-left is (3, 27).
    int y = origin.getY() - getLineHeight() + 2;
    Point topLeft = new Point(origin.getX() + 3, y);
    this.selectIconDrawable = new ColumnSelectIconDrawable(this.queryColumn, topLeft, this.rcSrc);
    this.lastSelectIconOrigin = topLeft;
  }

  private Zoom getZoom() {
    return rcSrc.getRenderConfig().getZoom();
  }

  private void createNmGlyph() {
    // The name starts LEFT_MARGIN (16 px, one icon width) to the right of the origin, leaving room
    // for the tick.
    Point nmOrigin = new Point(origin.getX() + LEFT_MARGIN, origin.getY());
    this.nameGlyph = new QueryColumnNameGlyph(getColumn(), this.rcSrc, nmOrigin);
  }

  private void createImage() {
    calcImageSize();
    this.img = GuiHelper.getBufferedImage(imgRect.getWidth(), imgRect.getHeight(), true);
  }

  private void calcImageSize() {
    this.imgRect = new Rectangle(getWidth(), getHeight());
  }

  private int getWidth() {
    // For example, a name 60 px wide gives 60 + 3 * 16 = 108.
    int width = getTextWidth() + getIconsWidth();
    return width;
  }

  private int getTextWidth() {
    return nameGlyph.getPreferredBounds().getWidth();
  }

  private int getHeight() {
    // The row is exactly one text line high, as the name glyph measured it.
    return nameGlyph.getPreferredBounds().getHeight();
  }

  private int getLineHeight() {
    return GuiHelper.getSwingStringHeight(getFont());
  }

  private Font getFont() {
    return rcSrc.getRenderConfig().getFont();
  }

  public Column getColumn() {
    return queryColumn.getColumn();
  }

  public QueryColumn getQueryColumn() {
    return this.queryColumn;
  }

  public QueryColumnNameGlyph getNameGlyph() {
    return this.nameGlyph;
  }

  @Override
  public Rectangle getPreferredBounds() {
    return this.imgRect;
  }

  /**
   * This overload ignores its arguments and draws nothing; the GraphicsContext overload below does
   * the drawing.
   */
  public void draw(Object g2, final Zoom zoom) {
  }

  @Override
  public String getName() {
    return this.queryColumn.getName();
  }

  @Override
  public void setName(String newName) {

  }

  @Override
  public Image getImage() {
    // refresh sizes the row but does not set img, so this can still return null.
    if (img == null) {
      refresh();
    }
    return this.img;
  }


  /**
   * Matches getIconWidth, so the name begins just past the first icon slot.
   */
  public static final int LEFT_MARGIN = 16;
  /**
   * Reserves width for three icon slots, although draw paints only the select tick.
   */
  public static final int ICON_COLUMNS = 3;

  private int getIconsWidth() {
    return ICON_COLUMNS * getIconWidth();
  }

  private int getIconWidth() {
    return 16;
  }

  /**
   * Sizes the row from its name and icon slots.
   */
  @Override
  public void refresh() {
    // Only the size is recalculated. The name glyph's bounds were measured once, when that glyph
    // was built, so a later font or name change does not show up here.
    calcImageSize();
  }

  /**
   * This is the tick's top-left point as fixed at construction; it is not updated afterwards.
   */
  public Point getLastSelectIconOrigin() {
    return this.lastSelectIconOrigin;
  }

  /**
   * Draws the select tick, when the column is selected, and the name.
   */
  @Override
  public void draw(GraphicsContext gc, Zoom zoom) {
    this.selectIconDrawable.draw(gc, zoom);
    this.nameGlyph.draw(gc, zoom);
  }
}
