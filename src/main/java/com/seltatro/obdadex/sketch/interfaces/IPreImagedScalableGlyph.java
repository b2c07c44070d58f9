package com.seltatro.obdadex.sketch.interfaces;

import com.seltatro.obdadex.ui.zoom.Zoom;

import javafx.scene.image.Image;

/**
 * A pre-imaged glyph that can also give its image already scaled to a zoom.
 */
public interface IPreImagedScalableGlyph extends IPreImagedGlyph {
    /**
     * The image at the zoom's level, so callers need not scale getImage themselves.
     */
    Image getImageZoomed(Zoom zoom);
}
