package com.seltatro.obdadex.sketch.glyph;

import com.obdadex.coregui.image.ImageKey;
import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.command.clickAction.draw.DeleteZoneClickAction2;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ZoneClickAction;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;
import com.seltatro.obdadex.sketch.interfaces.IRenderedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.object.Zone;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * A zone as placed on a diagram: a coloured area behind the tables with its text as a title. It
 * is held in the diagram collector like any zone; a new zone glyph has no name until it is added
 * there or given one. Its title, after a zone icon, renames it when clicked, and while the mouse is
 * over it, it shows a delete button.
 */
public class ZoneGlyph extends Zone implements IRenderedGlyph, IMouseTracker, IRefreshable, IRenderConfigSrc {
    /**
     * The alpha, out of 255, of the zone's fill, so the grid and tables behind it show through.
     */
    public static final int FILL_ALPHA = 60;

    private final Diagram diagram_;
    private final IconGlyphSizeCalc iconSizeCalc_ = new IconGlyphSizeCalc();
    private final ClickActionStore clickActionStore_ = new ClickActionStore();
    private final GlyphClickActions clickActions_;

    public ZoneGlyph(Diagram diagram, String text, Rectangle bounds) {
        // The name is null here, as the class comment says.
        super(null, text, bounds);
        diagram_ = diagram;
        clickActions_ = new GlyphClickActions(this, diagram, null, new CornerClickActionBldr(this,
                (sizeCalc, mouseCalc) -> new DeleteZoneClickAction2(this, sizeCalc, mouseCalc)));
    }

    /**
     * The see-through area outlined in the zone colour, the zone icon and the title, whose click
     * action renames the zone.
     */
    @Override
    public List<Renderable> getRenderables() {
        Rectangle bounds = getBounds();
        List<Renderable> renderables = new ArrayList<>();
        // Outlined in the full zone colour and filled with the see-through one.
        renderables.add(new RectangleRenderable(new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()), getColor(), getFillColor()));
        double scale = diagram_.getRenderConfig().getScaleFactor();
        // Uses the note padding, so zones and notes line up the same way.
        int pad = NoteGlyph.PAD;
        renderables.add(new ImageRenderable(ImageKey.ZONE, new Point(pad, pad)));
        Font font = diagram_.getRenderConfig().getFont();
        // The title row is at least the icon height tall. A 15 high font at scale 1.0 gives 16,
        // and a baseline at 4 + 16 - 3 = 17.
        int textHeight = Math.max(GuiHelper.getSwingStringHeight(font), iconSizeCalc_.getIconHeight(scale));
        int textX = pad + iconSizeCalc_.getIconSpace(scale);
        TextRenderable title = TextRenderable.Builder.newInstance(getText(), font,
                new Point(textX, pad + textHeight - textHeight / 5)).withForeColor(Colors.BLACK).build();
        renderables.add(title);
        // Cleared first, so only the current title's action is kept.
        clickActionStore_.clear();
        // The hit area is in diagram coordinates and covers only the title text. An empty title
        // gives a zero wide area.
        clickActionStore_.add(new ZoneClickAction(this, title, new Rectangle(bounds.getX() + textX, bounds.getY() + pad,
                GuiHelper.getSwingStringLength(getText(), font), textHeight)));
        return renderables;
    }

    @Override
    public ClickActionStore getClickActionStore() {
        return clickActionStore_;
    }

    @Override
    public Collection<IDrawable> getClickActionDrawables() {
        return clickActions_.getDrawables();
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        clickActions_.mouseMoved(e);
    }

    @Override
    public boolean mouseDown(MouseEvent e) {
        return clickActions_.mouseDown(e);
    }

    @Override
    public void mouseUp(MouseEvent e) {
        clickActions_.mouseUp(e);
    }

    @Override
    public void mouseExited(MouseEvent e) {
        clickActions_.mouseExited(e);
    }

    /**
     * The renderables are built each time the zone is drawn, so there is nothing to rebuild.
     */
    @Override
    public void refresh() {
    }

    @Override
    public RenderConfig getRenderConfig() {
        return diagram_.getRenderConfig();
    }

    public Diagram getDiagram() {
        return diagram_;
    }

    /**
     * The zone colour made see-through, used to fill the zone area.
     */
    public Color getFillColor() {
        // 60 out of 255 is about a quarter opaque.
        return Colors.getTransparentColor(getColor(), FILL_ALPHA);
    }

    /**
     * Moves the zone's top left to p, keeping its size.
     */
    @Override
    public void move(Point p) {
        Rectangle bounds = getBounds();
        // Width and height are carried over, so only the top left changes.
        setBounds(new Rectangle(p.getX(), p.getY(), bounds.getWidth(), bounds.getHeight()));
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * The zone is drawn straight from its bounds and colour, so nothing is cached.
     */
    @Override
    public void invalidate() {
    }
}
