/*
 * Lets a component be given a font and report it back.
 */
package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Font;

public interface IFontDependent {
    public void setFont(Font font);
    public Font getFont();
}
