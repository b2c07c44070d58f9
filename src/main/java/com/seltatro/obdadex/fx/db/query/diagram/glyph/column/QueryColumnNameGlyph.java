/*
 * Renders a column's name as text at a given origin and reports the text's pixel size. The name is
 * copied from the column once, at construction. It is measured with the render config's current
 * font to give the bounds, and it is wrapped in a TextRenderable at the origin. Drawing scales the
 * context by the zoom level for the duration of one render. Refresh does nothing, so the bounds
 * stay as they were first measured.
 */
package com.seltatro.obdadex.fx.db.query.diagram.glyph.column;

import com.seltatro.obdadex.dataentry.ISized;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.render.FxRenderer;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.interfaces.IPreImagedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

final public class QueryColumnNameGlyph implements IDrawable, ISized, IPreImagedGlyph, IRefreshable {

  private final Column column;
  private TextRenderable textDrawable;
  private String nm;
  private Rectangle imgRect;
  private Image img;
  final private IRenderConfigSrc rcSrc;

  public QueryColumnNameGlyph(final Column column, final IRenderConfigSrc rcSrc, Point origin) {
    this.column = column;
    this.rcSrc = rcSrc;
    // A later rename of the column is not seen, because only this copy is measured and drawn.
    this.nm = this.column.getName();
    // This needs nm and rcSrc to be set already; the measured size does not depend on the origin.
    calcImageSize();
    this.textDrawable = TextRenderable.Builder.newInstance(this.nm, getFont(), origin).build();
  }

  /**
   * The text is drawn at its origin, scaled by the zoom.
   */
  @Override
  public void draw(GraphicsContext g2, final Zoom zoom) {
    // Save and restore keep the zoom scale from leaking into later drawing on the same context. At
    // zoom 2.0, text with origin (10, 20) lands at (20, 40).
    g2.save();
    g2.scale(zoom.getLevel(), zoom.getLevel());
    FxRenderer.render(g2, this.textDrawable, null);
    g2.restore();
  }

  @Override
  public String getName() {
    return "";
  }

  @Override
  public void setName(String newName) {

  }

  private void createImage() {
    calcImageSize();
    this.img = GuiHelper.getBufferedImage(imgRect.getWidth(), imgRect.getHeight(), true);
  }

  private void calcImageSize() {
    // Width and height come from Swing-style string metrics for the name in the render config's
    // font, not from the JavaFX text node.
    int width = GuiHelper.getSwingStringLength(this.nm, getFont());
    int height = GuiHelper.getSwingStringHeight(getFont());
    this.imgRect = new Rectangle(width, height);
  }

  private Font getFont() {
    return rcSrc.getRenderConfig().getFont();
  }

  private Zoom getZoom() {
    return this.rcSrc.getRenderConfig().getZoom();
  }

  public Point getOrigin() {
    return this.textDrawable.getOrigin();
  }

  public TextRenderable getTextDrawable() {
    return this.textDrawable;
  }

  @Override
  public Rectangle getPreferredBounds() {
    return this.imgRect;
  }

  @Override
  public Image getImage() {
    // Refresh is empty, so this check does not fill img; the result is img as it stands.
    if (img == null) {
      refresh();
    }
    return img;
  }

  @Override
  public void refresh() {
  }

}
