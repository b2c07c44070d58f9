package com.seltatro.obdadex.sketch.interfaces;

import javafx.scene.image.Image;

/**
 * A drawable that paints itself into an image once and is then drawn from that image.
 */
public interface IPreImagedGlyph {
    /**
     * Drawn in place of painting the glyph again.
     */
    Image getImage();
}
