package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Color;

/**
 * Themes map the control and header ids from IThemeIds to colors, so implementations should handle
 * the shared id values consistently.
 */
public interface IColorTheme extends IThemeIds {
    public Color getForeground(int controlId);
    public Color getBackground(int controlId);
    public Color getHeaderForeground(int headerLevel);
    public Color getHeaderBackground(int headerLevel);
    public Color getTextBackground(int controlId, boolean editable);
    public Color getTextForeground(int controlId, boolean editable);
    
    /**
     * The background color of uneditable columns in a table
     * grid - like integer-, date-, popup-based columns.
     * 
     * @return The color.
     */
    public Color getUneditColumnBackground();
}
