/*
 * Holds the integer ids shared by the color and font themes: control ids pick a style for each
 * kind of widget, and header levels pick a degree of emphasis.
 */
package com.seltatro.obdadex.draw;

public interface IThemeIds {
    // Controls.
    public static final int LABEL_ID = 0;
    public static final int COMBO_BOX_ID = 1;
    public static final int CHECK_BOX_ID = 2;
    public static final int LIST_BOX_ID = 3;
    public static final int TEXT_BOX_ID = 4;
    public static final int MENU_ID = 5;
    public static final int MENU_ITEM_ID = 6;
    public static final int TABLE_ID = 7;
    public static final int BACK_PANEL_ID = 8;
    public static final int CONTAINER_PANEL_ID = 9;
    public static final int OPTION_PANE_ID = 10;
    public static final int BUTTON_ID = 11;
    public static final int TEXT_PANEL_ID = 12;
    public static final int SCROLL_PANE_ID = 13;
    public static final int TOOL_BAR_ID = 14;
    public static final int TEXT_AREA_ID = 15;
    public static final int SPLIT_PANE_ID = 16;
    public static final int SEPARATOR_ID = 17;
    public static final int MENU_BAR_ID = 18;
    /**
     * Because this shares MENU_BAR_ID's value, a switch cannot have a separate case for it, and
     * themes give it the menu bar's styling.
     */
    public static final int TOOL_BAR_BUTTON_ID = MENU_BAR_ID; // Default to menu.
    public static final int TABBED_PANE_ID = 1;
    public static final int EDITOR_PANE_ID = 21;
    
    
    // Header emphases.
    public static final int HD_MAJOR_ID = 10;
    /**
     * Header levels rise with emphasis, from 1 through 2 and 5 to 10; BlueAngelTheme relies on
     * this order by comparing levels with <= instead of matching them exactly.
     */
    public static final int HD_MED_ID = 5;
    public static final int HD_MINOR_ID = 2;
    /**
     * StandardFontTheme makes this header level bold.
     */
    public static final int HD_MINOR_SUB_ID = 1;

}
