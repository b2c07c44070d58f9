package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.sketch.command.clickAction.ctrl.BasicClickActionCtrl;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.IMouseTracker;

import javafx.scene.input.MouseEvent;

/**
 * Handles the mouse for a glyph that shows click actions: the actions appear while the mouse is
 * over the glyph and go when it leaves, a press goes to the actions first and otherwise selects
 * the glyph (shift adds it to, or takes it from, the selection).
 */
public class BasicGlyphMouseTracker implements IMouseTracker {
    private final BasicClickActionCtrl clickActionCtrl_;
    private final Glyph glyph_;
    private final IRefreshable refreshable_;
    private final Diagram diagram_;
    /**
     * Keeps mouseMoved from rebuilding the actions on every move; only the first move after
     * entering does.
     */
    private boolean isOver_;
    /**
     * Remembers that an action took the press, so only the matching release triggers the redraw.
     */
    private boolean isActionPressed_;

    /**
     * @param refreshable the glyph's own refresh, run when its click actions appear or were used
     * @param table the table the glyph shows
     */
    public BasicGlyphMouseTracker(BasicClickActionCtrl clickActionCtrl, Glyph glyph,
            IRefreshable refreshable, Diagram diagram, Table table) {
        clickActionCtrl_ = clickActionCtrl;
        glyph_ = glyph;
        refreshable_ = refreshable;
        diagram_ = diagram;
    }

    /**
     * The first move over the glyph builds its click actions and redraws it.
     */
    @Override
    public void mouseMoved(MouseEvent e) {
        if (!isOver_) {
            isOver_ = true;
            clickActionCtrl_.refresh();
            refreshable_.refresh();
        }
    }

    /**
     * @return true when a click action took the press
     */
    @Override
    public boolean mouseDown(MouseEvent e) {
        // The click actions see the press first; only a press they decline changes the selection.
        isActionPressed_ = clickActionCtrl_.mouseDown(e);
        if (!isActionPressed_) {
            diagram_.getSelectionMgr().select(glyph_, e.isShiftDown());
        }
        return isActionPressed_;
    }

    /**
     * A click action may have changed what the glyph shows, so it is redrawn after one was used.
     */
    @Override
    public void mouseUp(MouseEvent e) {
        if (isActionPressed_) {
            isActionPressed_ = false;
            clickActionCtrl_.refresh();
            refreshable_.refresh();
        }
    }

    /**
     * Leaving the glyph takes its click actions away.
     */
    @Override
    public void mouseExited(MouseEvent e) {
        // Reset so the next move over the glyph builds the actions again.
        isOver_ = false;
        clickActionCtrl_.checkClearClickActions();
    }
}
