/*
 * Shows a foreign key's constraint name in a white rounded box and supplies that box for
 * highlighting, SVG export and hit testing. setNmPosCoord fixes the box's top-left from the
 * current font and name. calcCanvasSz sets the shared canvasSz from the name measured in the
 * diagram's render font plus padding. getOutlineRect reads canvasSz, so it must be computed first:
 * getHilightShapes and getSvgShapes do this themselves, but contains depends on an earlier call.
 * Each public path yields nothing, or false, when the diagram's properties hide foreign key names.
 */
package com.seltatro.obdadex.diagram.fk;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.draw.render.RoundedRectangleRenderable;
import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.RoundedRectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.render.FxRenderer;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.GlyphImageOld;
import com.seltatro.obdadex.sketch.core.GlyphTextLine;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.j2d.EnhancedShape;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.j2d.draw.RoundRectHighLighter;
import com.seltatro.obdadex.ui.zoom.Zoom;
import com.seltatro.obdadex.ui.zoom.Zoomer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.canvas.GraphicsContext;
import javafx.scene.image.Image;

/**
 *   Legacy drawer for the Foreign Key constraint name, shown in a rounded box on the diagram.
 */
public class ForeignKeyNameDrawerOld implements IDrawable {
   private ForeignKeyGlyph fkGlyph;
   private Diagram diagram;
   private IPositioningCoord nmPosCoord;
   private RoundRectHighLighter rectHighLighter = new RoundRectHighLighter();
   /**
    * Box size in pixels, recomputed from the current name and font by calcCanvasSz; it stays null
    * until that first runs.
    */
   private Dimension canvasSz;
   private Image image;

   /**
    * Padding added on both left and right of the text but only once to the height.
    */
   public static final int PAD = 4;
   public static final int ROUND_RADIUS = 8;
   /**
    * Fixed when setNmPosCoord is called and not recalculated if the font or name changes
    * afterwards.
    */
   private Point topLeft;

   public ForeignKeyNameDrawerOld(Diagram diagram, ForeignKeyGlyph fkGlyph) {
      this.diagram = diagram;
      this.fkGlyph = fkGlyph;
   }

   @Override
   public void draw(GraphicsContext g2, Zoom zoom) {
      // Nothing happens until a positioning coordinate has been set.
      if (this.nmPosCoord != null) {
         if(!this.getShowFkNames()) {
            // Nothing to show when the diagram hides Fk names.
            return;
         }
         this.createBI();
         Point absTopLeft = this.getTopLeft();
      }
   }

   public void setNmPosCoord(IPositioningCoord nmPosCoord) {
      this.nmPosCoord = nmPosCoord;
      // nmPosCoord must be non-null here, since the top-left is computed straight away.
      this.topLeft = this.nmPosCoord.getTopLeft(this.getFont(), this.getName());
   }

   public IPositioningCoord getNmPosCoord() {
      return this.nmPosCoord;
   }

   public List<IDrawable> getHilightShapes() {
       List<IDrawable> hilights = new ArrayList<>();
       if(!this.getShowFkNames()) {
         // Nothing to show when the diagram hides Fk names.
         return hilights;
       }
      this.createBI();
      Point topLeft = this.getTopLeft();
      RoundedRectangle outline = this.getOutlineRect(topLeft);

      // Lightweight outline highlights at the current zoom, followed by the name image itself.
      hilights.addAll(rectHighLighter.getHilightShapesLite(outline, this.getZoom()));
      hilights.add(this.getGlyphImage());
      return hilights;
   }

   private String getDrawText() {
      return this.fkGlyph.getForeignKeyName();
   }

   private Zoom getZoom() {
      return this.diagram.getZoom();
   }

   public Collection getSvgShapes() {
      List shapes = new ArrayList<>();
      if(!this.getShowFkNames()) {
         // Nothing to show when the diagram hides Fk names.
         return shapes;
      }

      this.calcCanvasSz();
      shapes.add(getCanvasEnhancedRect());
      shapes.add(this.getGlyphTextLine());
      return shapes;
   }

   private EnhancedShape getCanvasEnhancedRect() {
      Point topLeft = this.getTopLeft();
      RoundedRectangle outlineRect = this.getOutlineRect(topLeft);
      EnhancedShape eShape = new EnhancedShape(outlineRect, Colors.WHITE);
      eShape.setIsStroked(false);
      return eShape;
   }

   private Color getColor() {
      return fkGlyph.getStrokeColor();
   }

   /**
    * Top left of the name box, as computed from the positioning coordinate.
    *
    * @return the top left point of the name box
    */
   private Point getTopLeft() {
      return this.topLeft;
   }

   private Point getBottomLeft() {
      int height = GuiHelper.getSwingStringHeight(this.getFont());
      Point topLeft = this.getTopLeft();
      return new Point(topLeft.getX(), (topLeft.getY() + height));
   }

   private GlyphImageOld getGlyphImage() {
      double zmLevel = this.getZoom().getLevel();
      Point zmTopLeft = Zoomer.zoom(this.getTopLeft(), zmLevel);
      GlyphImageOld glyphImage = new GlyphImageOld(image, zmTopLeft);
      // The image is placed at the zoomed top-left and scaled by 2/1.2 times the zoom level, e.g.
      // zoom 1.5 gives 1.667 × 1.5 = 2.5.
      double scaleUp = 2d/1.2d;
      glyphImage.setScaleFactor(scaleUp * zmLevel);
      return glyphImage;
   }

   private void drawNm(GraphicsContext gc) {
      // Draw white box outlined in the line colour as background.
      RoundedRectangle roundedRectangle = this.getOutlineRect(new Point(0,0));
      RoundedRectangleRenderable renderable = new RoundedRectangleRenderable(roundedRectangle, this.getColor(), Colors.WHITE);
      FxRenderer.render(gc, renderable, null);

      // Draw the name text on top of the white background.
      Font fkFont = this.getFont();
      Point absBtmLeft;
      int x = PAD;
      // Baseline sits PAD above the canvas bottom, e.g. a 14 px font gives height 18 and baseline
      // 14.
      int y = (canvasSz.getHeight() - PAD);
      absBtmLeft = new Point(x, y);
      TextRenderable textDrawable = TextRenderable.Builder.newInstance(this.getDrawText(), fkFont, absBtmLeft).build();
      FxRenderer.render(gc, textDrawable, null);
   }

   private void calcCanvasSz() {
      Font font = this.getFont();
      // For example, a name 60 px wide in a 14 px high font gives a 68 × 18 box.
      int width = GuiHelper.getSwingStringLength(this.getDrawText(), font) + (PAD * 2);
      int height = GuiHelper.getSwingStringHeight(font) + PAD;
      this.canvasSz = new Dimension(width, height);
   }

   private void createBI() {
      this.calcCanvasSz();
   }

   private RoundedRectangle getOutlineRect(Point origin) {
      // One pixel is taken off width and height, so a 68 × 18 canvas yields a 67 × 17 outline.
      return new RoundedRectangle(origin.getX(), origin.getY(), canvasSz.getWidth() - 1, canvasSz.getHeight() - 1, ROUND_RADIUS);
   }

   private Object getGlyphTextLine() {
      Point bottomLeft = this.getBottomLeft();
      // Text starts PAD right of the box edge, with its baseline one font height below the
      // top-left, matching the placement in drawNm.
      Point textPt = new Point(bottomLeft.getX() + PAD, bottomLeft.getY());
      return new GlyphTextLine(this.getDrawText(), textPt, this.getFont(), GlyphTextLine.getAlignLeft(), this.getColor());
   }

   private Font getFont() {
      return diagram.getRenderConfig().getFont();
   }

   /**
    *   DIAGRAM-CONFIG:
    * This is a shortcut for determining whether or not the diagram was configured to show ForeignKey names or not.
    *
    * @return True is the application is configured to show ForeignKey names, False otherwise.
    */
   private boolean getShowFkNames() {
      return this.diagram.getDiagramProps().getShowFkNames();
   }

   public boolean contains(Point p) {
      // Relies on canvasSz having been computed by an earlier highlight, SVG or draw call.
      if(!this.getShowFkNames()) {
         // Nothing to show when the diagram hides Fk names.
         return false;
      }
      Point topLeft = this.getTopLeft();
      RoundedRectangle outlineRect = this.getOutlineRect(topLeft);
      return outlineRect.contains(p);
   }

   @Override
   public String getName() {
      return this.fkGlyph.getForeignKeyName();
   }

   @Override
   public void setName(String newName) {
      // The name always comes from the foreign key glyph, so renaming through this drawer is
      // rejected.
      throw new UnsupportedOperationException("Not supported yet.");
   }

}
