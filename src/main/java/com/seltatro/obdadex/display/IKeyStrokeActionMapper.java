package com.seltatro.obdadex.display;

import javafx.scene.input.KeyEvent;

/**
 * Maps key strokes to actions.
 */
public interface IKeyStrokeActionMapper {
    /**
     * Check for a keyboard shortcut match
     * @param ke a key event
     */
    void checkInvokeAction(KeyEvent ke);
 }
