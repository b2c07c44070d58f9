package com.seltatro.obdadex.sketch.glyph.calc;

/**
 * Sizes of the small icons drawn on glyphs (key, index, nullable, click action icons). The icons
 * are 16 by 16 at the standard font and grow with the font's scale factor.
 */
public class IconGlyphSizeCalc {
    public static final int ICON_WIDTH = 16;
    public static final int ICON_HEIGHT = 16;
    /**
     * The gap kept on each side of an icon.
     */
    public static final int ICON_PAD = 2;

    public int getIconWidth(double scaleFactor) {
        // For example, 24 at scale 1.5.
        return (int) Math.round(ICON_WIDTH * scaleFactor);
    }

    public int getIconHeight(double scaleFactor) {
        return (int) Math.round(ICON_HEIGHT * scaleFactor);
    }

    /**
     * The width an icon takes up including its gaps, for example 20 at scale 1.0.
     */
    public int getIconSpace(double scaleFactor) {
        // The sum is rounded once. At scale 1.25 this gives 25, while rounding the icon and each
        // pad apart would give 26.
        return (int) Math.round((ICON_WIDTH + 2 * ICON_PAD) * scaleFactor);
    }
}
