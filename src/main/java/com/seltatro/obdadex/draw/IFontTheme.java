package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Font;

/**
 * Has the ability to determine what font to
 * use - header fonts and standard fonts.
 * 
 */
public interface IFontTheme extends IThemeIds {
    /**
     * The header level is a header emphasis id from IThemeIds, not a control id.
     */
    public Font getFont(int controlId);
    public Font getHeaderFont(int headerLevel);
    /**
     * The font header used for rendering glyphs, like an SVG header.
     * @return The font, as described above.
     */
    public Font getGlyphHeaderFont();
    /**
     * The font used for rendering glyphs, like an SVG body.
     * @return The font, as described above.
     */    
    public Font getGlyphBodyFont();

}
