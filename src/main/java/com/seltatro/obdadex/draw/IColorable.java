/*
 * Declares a store of colors set and read by string key, together with three shared key names.
 */
package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Color;

import java.util.List;

public interface IColorable {
    public void setColor(String key, Color color);
    public Color getColor(String key);
    public List getKeys();
    public static final String MAIN_TEXT = "MainText";
    public static final String MAIN_BOX = "MainBox";
    public static final String STROKE = "Stroke";
}
