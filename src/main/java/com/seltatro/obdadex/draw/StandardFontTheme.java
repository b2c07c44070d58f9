package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Font;

public final class StandardFontTheme implements IFontTheme {

    public StandardFontTheme() {
    }
    
    public Font getFont(int controlId) {
        // The basic font ids are all the same.
            return STANDARD_FONT;
    }    
    /* (non-Javadoc)
     * @see com.seltatro.obdadex.draw.IFontTheme#getHeaderFont(int)
     */
    @Deprecated
    public Font getHeaderFont(int headerLevel) {
        // Should use header levels here... MAJOR 10, MEDIUM 5, MINOR 2...
        boolean isBold = STANDARD_FONT.isBold();
        int size;
        // Levels are matched exactly: 2 gives 14, 5 gives 18, 10 gives 36, 1 gives bold 12, and
        // any other level gives 10.
        switch (headerLevel) {
            case HD_MINOR_ID: {
                size = 14;
                break;
            }
            case HD_MED_ID: {
                size = 18;
                break;
            }
            case HD_MAJOR_ID: {
                size = 36;
                break;
            }
            case HD_MINOR_SUB_ID: {
                // Signals that the body text should be bold-face.
                isBold = true;
                size = 12;
                break;
            }
            default: {
                size = 10;
                break;
            }
        }
        return Font.Builder.newInstance(STANDARD_FONT.getName(), size).withBold(isBold).build();
    }    
    /**
     * Get the default font.
     * @return The font, as above.
     */
    public static Font getStandardFont() {
        return STANDARD_FONT;
    }    
    /**
     * Get the scaling factor for a font - based on the
     * "13" size of the standard font.
     * @param font The font.
     * @return The scaling factor.
     */
    public static double getScaleFactor(Font font) {
        int fontSize = font.getSize();
        // Sizes scale relative to the 13-point standard font, for example a 26-point font gives a
        // factor of 2.0 and a 10-point font about 0.77.
        double factor = ((double)fontSize) / 13.0;
        return factor;
    }
    @Override
    public Font getGlyphBodyFont() {
        // Glyph fonts are built fresh on each call at the same 13-point size the scale factor uses
        // as its base.
        return Font.Builder.newInstance("Verdana", 13).build();
    }

    @Override
    public Font getGlyphHeaderFont() {
        return Font.Builder.newInstance("Verdana", 13).withBold(true).build();
    }

    /** The standard font for controls and stuff. */
    private static final Font STANDARD_FONT  = Font.Builder.newInstance("Verdana", 13).build();
    

}
