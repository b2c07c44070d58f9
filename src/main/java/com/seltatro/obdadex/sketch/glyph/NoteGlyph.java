package com.seltatro.obdadex.sketch.glyph;

import com.obdadex.coregui.image.ImageKey;
import com.obdadex.sketch.clickaction.ClickActionStore;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.draw.render.RectangleRenderable;
import com.seltatro.obdadex.draw.render.Renderable;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.GuiHelper;
import com.seltatro.obdadex.fx.render.ImageRenderable;
import com.seltatro.obdadex.sketch.command.clickAction.draw.DeleteNoteClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.NoteClickAction;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.core.TextRenderable;
import com.seltatro.obdadex.sketch.glyph.calc.IconGlyphSizeCalc;
import com.seltatro.obdadex.sketch.interfaces.IRenderedGlyph;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;
import com.seltatro.obdadex.sketch.object.Note;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javafx.scene.input.MouseEvent;

/**
 * A note as placed on a diagram. It is held in the diagram collector like any note, and sized by
 * its text in the diagram's font. It is drawn with a note icon at its top left, which edits its
 * text when clicked, and shows a delete button while the mouse is over it.
 */
public class NoteGlyph extends Note implements IRenderedGlyph, IMouseTracker, IRefreshable, IRenderConfigSrc {
    /**
     * Space between the text and the note's border.
     */
    public static final int PAD = 4;

    private final Diagram diagram_;
    private final IconGlyphSizeCalc iconSizeCalc_ = new IconGlyphSizeCalc();
    private final ClickActionStore clickActionStore_ = new ClickActionStore();
    private final GlyphClickActions clickActions_;

    public NoteGlyph(Diagram diagram, String text, Point origin) {
        super(text, origin);
        diagram_ = diagram;
        // No table. The corner builder's delete action is the only button shown while the mouse is
        // over the note.
        clickActions_ = new GlyphClickActions(this, diagram, null, new CornerClickActionBldr(this,
                (sizeCalc, mouseCalc) -> new DeleteNoteClickAction(this, sizeCalc, mouseCalc)));
    }

    public Diagram getDiagram() {
        return diagram_;
    }

    /**
     * Wide enough for the icon and the longest text line, and tall enough for all lines, plus the
     * padding.
     */
    @Override
    public Rectangle getBounds() {
        Font font = getFont();
        String[] lines = getLines();
        int width = 0;
        for (String line : lines) {
            width = Math.max(width, GuiHelper.getSwingStringLength(line, font));
        }
        // At least the icon height, so a short note still fits its icon. One 15 high line at scale
        // 1.0 gives max(15, 16) = 16, and 24 with padding.
        int height = Math.max(lines.length * GuiHelper.getSwingStringHeight(font), getIconSize());
        // For example, a 20 icon space plus a 100 wide longest line plus padding gives 128.
        return new Rectangle(getOrigin().getX(), getOrigin().getY(), getIconSpace() + width + 2 * PAD, height + 2 * PAD);
    }

    private String[] getLines() {
        // The limit -1 keeps trailing empty lines, so a trailing newline adds a row. Empty text
        // still gives one empty line.
        return getText().split("\n", -1);
    }

    private Font getFont() {
        return diagram_.getRenderConfig().getFont();
    }

    private int getIconSize() {
        return iconSizeCalc_.getIconHeight(diagram_.getRenderConfig().getScaleFactor());
    }

    private int getIconSpace() {
        return iconSizeCalc_.getIconSpace(diagram_.getRenderConfig().getScaleFactor());
    }

    /**
     * The note's box in its colour, the note icon and the text lines; the icon's click action
     * edits the text.
     */
    @Override
    public List<Renderable> getRenderables() {
        Rectangle bounds = getBounds();
        List<Renderable> renderables = new ArrayList<>();
        // At 0,0 because renderables are relative to the bounds origin.
        renderables.add(new RectangleRenderable(new Rectangle(0, 0, bounds.getWidth(), bounds.getHeight()), Colors.GRAY, getColor()));
        Point iconOrigin = new Point(PAD, PAD);
        renderables.add(new ImageRenderable(ImageKey.NOTE, iconOrigin));
        int lineHeight = GuiHelper.getSwingStringHeight(getFont());
        int y = PAD;
        for (String line : getLines()) {
            // y moves to the bottom of the row before drawing. The baseline then sits a fifth of a
            // line above it: with 15 high lines, the first is at 4 + 15 - 3 = 16.
            y += lineHeight;
            renderables.add(TextRenderable.Builder.newInstance(line, getFont(), new Point(PAD + getIconSpace(), y - lineHeight / 5))
                    .withForeColor(Colors.BLACK).build());
        }
        // Cleared first, so the store holds only the action for this drawing.
        clickActionStore_.clear();
        // Unlike the renderables, this area is in diagram coordinates. It is a square of the icon
        // height, placed over the icon.
        clickActionStore_.add(new NoteClickAction(this, new Rectangle(bounds.getX() + iconOrigin.getX(),
                bounds.getY() + iconOrigin.getY(), getIconSize(), getIconSize())));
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
     * The renderables are built each time the note is drawn, so there is nothing to rebuild.
     */
    @Override
    public void refresh() {
    }

    @Override
    public RenderConfig getRenderConfig() {
        return diagram_.getRenderConfig();
    }

    @Override
    public void move(Point p) {
        // Only the origin moves. The size is always worked out from the text.
        setOrigin(p);
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    /**
     * The bounds are worked out from the text on each call, so nothing is cached.
     */
    @Override
    public void invalidate() {
    }
}
