/*
 * Pairs a font theme with a colour theme, so callers get both from one object. A shared static
 * instance built from the standard font theme and the Blue Angel colour theme serves as the
 * default.
 */
package com.seltatro.obdadex.display;

import com.seltatro.obdadex.draw.BlueAngelTheme;
import com.seltatro.obdadex.draw.IColorTheme;
import com.seltatro.obdadex.draw.IFontTheme;
import com.seltatro.obdadex.draw.IThemeIds;
import com.seltatro.obdadex.draw.StandardFontTheme;
import com.seltatro.obdadex.element.geo.Dimension;

/**
 * Controls the provision of shared resource objects.
 */
public final class SwingThemeCtrl implements IThemeIds {
    private IFontTheme fontTheme_;

    private IColorTheme colorTheme_;


    private static Dimension TOOLBAR_BUTTON_SIZE = new Dimension(24, 24);
    /**
     * Created once at class initialisation; getDefaultCtrlInstance returns this same object each
     * time. The field is public and not final, so it can be reassigned.
     */
    public static SwingThemeCtrl defaultCtrl__ = new SwingThemeCtrl(new StandardFontTheme(),
            new BlueAngelTheme());

    /**
     * Constructor.
     * @param fontTheme for fonts
     * @param colorTheme for colours
     */
    public SwingThemeCtrl(IFontTheme fontTheme, IColorTheme colorTheme) {
        this.fontTheme_ = fontTheme;
        this.colorTheme_ = colorTheme;
    }

    public static SwingThemeCtrl getDefaultCtrlInstance() {
        return defaultCtrl__;
    }

    public IColorTheme getColorTheme() {
        return this.colorTheme_;
    }

    public IFontTheme getFontTheme() {
        return this.fontTheme_;
    }
}
