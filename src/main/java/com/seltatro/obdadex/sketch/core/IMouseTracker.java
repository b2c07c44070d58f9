package com.seltatro.obdadex.sketch.core;

import javafx.scene.input.MouseEvent;

/**
 * Receives the mouse events of the diagram canvas that fall on a glyph.
 */
public interface IMouseTracker {
    /**
     * Called for moves over the glyph; mouseExited follows once the pointer leaves it.
     */
    void mouseMoved(MouseEvent e);

    /**
     * @return true when the press was used up, for example by a click action
     */
    boolean mouseDown(MouseEvent e);

    void mouseUp(MouseEvent e);

    void mouseExited(MouseEvent e);
}
