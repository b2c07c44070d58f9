/*
 * Provides a fixed color scheme for UI controls, selected by the control ids and header levels
 * from IThemeIds. Foreground and text colors are black for every id, while backgrounds vary per
 * control, with beige as the fallback. Header colors are chosen by ranges of the header level
 * rather than exact matches. Getters from Colors build a new Color object on each call, while
 * BLACK, WHITE and BLUE are shared constants.
 */
package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Color;

/**
 * A blue-colored theme reminiscent of angelic colors.
 * 
 */
public final class BlueAngelTheme implements IColorTheme {

    /* (non-Javadoc)
     * @see com.seltatro.obdadex.draw.IColorTheme#getForeground(int)
     */
    public Color getForeground(int controlId) {
        Color color;
        // Both the combo box case and the default give black, so every control id gets black.
        switch (controlId) {
            case COMBO_BOX_ID: {
                color = Colors.BLACK;
                break;
            }
            default: {
                color = Colors.BLACK;
            }
        }
        return color;
    }
    /* (non-Javadoc)
     * @see com.seltatro.obdadex.draw.IColorTheme#getBackground(int)
     */
    public Color getBackground(int controlId) {
        Color color;
        // Ids without a case, such as LABEL_ID or CHECK_BOX_ID, fall through to the beige default.
        switch (controlId) {
            case MENU_ITEM_ID: {
                color = Colors.getGrayVeryLight();
                break;
            }
            case LIST_BOX_ID: {
                color = Colors.WHITE;
                break;
            }
            case SPLIT_PANE_ID: {
                color = Colors.WHITE;
                break;
            }
            case MENU_BAR_ID: {
                // Also TOOL_BAR_BUTTON_ID
                color = Colors.getBeige();
                break;
            }
            case TABLE_ID: {
                color = Colors.getYellowSoft();
                break;
            }
            case CONTAINER_PANEL_ID: {
                color = Colors.getBeige();
                break;
            }
            case BUTTON_ID: {
                color = Colors.getBeigeLight();
                break;
            }
            case SCROLL_PANE_ID: {
                color = Colors.getGrayVeryLight();
                break;
            }
            case EDITOR_PANE_ID: {
                color = Colors.WHITE;
                break;
            }
            case TOOL_BAR_ID: {
                color = Colors.getBeige();
                break;
            }
            case TEXT_BOX_ID: {
                color = Colors.WHITE;
                break;
            }
            case TEXT_AREA_ID: {
                color = Colors.WHITE;
                break;
            }
            case COMBO_BOX_ID: {
                color = Colors.WHITE;
                break;
            }
            default: {
                color = Colors.getBeige();
            }
        }
        return color;
    }
    /* (non-Javadoc)
     * @see com.seltatro.obdadex.draw.IColorTheme#getHeaderBackground(int)
     */
    public Color getHeaderBackground(int headerLevel) {
        Color color;
        // Levels are compared by range. Levels up to 2, such as HD_MINOR_SUB_ID 1 or HD_MINOR_ID
        // 2, get mild blue. Levels 3 to 5 get white. Anything above 5, such as HD_MAJOR_ID 10,
        // gets pure blue.
        if (headerLevel <= HD_MINOR_ID) {
            color = Colors.getBlueMild();
        }else if (headerLevel <= HD_MED_ID) {
            color = Colors.WHITE;
        }else{
            color = Colors.BLUE;
        }
        return color;
    }
    public Color getHeaderForeground(int headerLevel) { 
        // Only level 5 exactly gets mild blue text, which stands out against that level's white
        // background; every other level gets white text.
        if (headerLevel == HD_MED_ID) {
            return Colors.getBlueMild();
        }
        return Colors.WHITE;
    }
    /**
     * controlId is ignored here; only the editable flag matters, and read-only text gets gray 242.
     */
    public Color getTextBackground(int controlId, boolean editable) {
        if (editable) {
            return Colors.WHITE;
        }else{
            return Colors.getGrayUltraLight();
        }
    }
    public Color getTextForeground(int controlId, boolean editable) {
        return Colors.BLACK;
    }
    /**
     * Uses the same gray as read-only text boxes, so read-only table columns and read-only fields
     * look alike.
     */
    public Color getUneditColumnBackground() {
        return Colors.getGrayUltraLight();
    }
}
