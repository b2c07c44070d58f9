package com.seltatro.obdadex.draw;

import com.seltatro.obdadex.element.ui.Color;

/**
 * Offers access to a collection of standard color combinations.
 * Use only standard colors wherever possible - if a user must add
 * their own color, it shall be specific to that user and therefore
 * unlikely re-used by anyone else. Such user-specific colors should
 * not be added here.
 * 
 */
public final class Colors {
    public static final Color BLACK = new Color(0,0,0);
    public static final Color BLUE = new Color(0,0,255);
    public static final Color GREEN = new Color(0,255,0);
    public static final Color RED = new Color(255,0,0);
    public static final Color WHITE = new Color(255,255,255);
    public static final Color WHITE_SMOKE = new Color(245, 245,  245);
    public static final Color GRAY = new Color(128, 128,128);
    public static final Color LIGHT_GRAY = new Color(195, 195,  195);
    /**
     * The alternate spelling holds the same value as GRAY.
     */
    public static final Color GREY = new Color(128, 128,128);
    
    /**
     * This uses the same RGB as getBlueLight with an alpha of 60, giving a translucent overlay.
     */
    public static final Color NAVIGATOR_PORTAL = new Color(237, 237, 255, 60);
    
    /**
     * Each getter builds a new Color on every call, so callers may change the result without
     * affecting anyone else.
     */
    public static Color getYellowSoft() {
        return new Color(255, 255, 230);
    }   
    public static Color getYellowHard() {
        return new Color(255, 255, 153);
    }
    public static Color getBlueMild() {
        return new Color(133, 166, 230);
    }
    public static Color getBlueGreenMild() {
        return new Color(102, 153, 255);
    }    
    public static Color getBlueLight() {
        return new Color(237, 237, 255);
    }
    public static Color getBlueLightNb() {
        return new Color(127, 157, 185);
    }
    public static Color getBlueDark() {
        return new Color(83, 114, 169);
    }
    public static Color getBlueKeyword() {
        return new Color(56, 146, 147);
    }    
    public static Color getBlueBrown() {
        return new Color(216, 220, 218);
    }    
    public static Color getBlueMetallic() {
        return new Color(204, 204, 255);
    }    
    public static Color getBlue3_0() {
        return new Color(102, 102, 255);
    }    
    public static Color getBlueDefault2019() {
        return new Color(76, 120, 255);
    }    
    public static Color getBlueNumber() {
        return new Color(0, 118, 163);
    }
    public static Color getBlueXpTitle() {
        return new Color(0, 70, 213);
    }
    /**
     * The highest level of blue highlighting. Selected 
     * ui controls.
     */
    public static Color getBlueHiLightA() {
        return new Color(73, 182, 241);
    }
    /**
     * The second highest level of blue highlighting. 
     * Highlighted ui controls.
     */
    public static Color  getBlueHiLightB() {
        return new Color(107, 195, 245);
    }
    public static Color getBlueHiLightC() {
        return new Color(157, 216, 248);
    }
    public static Color getBlueHiLightD() {
        return new Color(210, 237, 250);
    }    
    public static Color getBlueEditor() {
        return new Color(102, 109, 255);
    }
    public static Color getFireBrick() {
        return new Color(178, 34, 34);
    }        
    public static Color getGreenComment() {
        return new Color(0, 153, 153);
    }
    public static Color getGreenMilitary() {
        return new Color(0, 153, 102);
    }
    public static Color getGreenLight() {
        return new Color(95, 217, 95);
    }
    public static Color getGreenLighter() {
        return new Color(143, 245, 143);
    }
    public static Color getGreenVeryLight() {
        return new Color(160, 255, 160);
    }    
    public static Color getGreenUltraLight() {
        return new Color(190, 255, 190);
    }
    public static Color getGreenEditor() {
        return new Color(78, 168, 98);
    }    
    /**
     * A light gray color that is less light than most, and is distinctly
     * gray.
     * @return The gray color defined above.
     */
    public static Color getGrayLight() {
        return new Color(195, 195, 195);
    }
    public static Color getGrayLighter() {
        return new Color(212, 212, 212);
    }
    /**
     * Get a very light gray color - primarily for panel backgrounds and
     * similar.
     * @return The very-light-grayish color.
     */
    public static Color getGrayVeryLight() {
        return new Color(230, 230, 230);
    }
    /**
     * Get a lighter-than-very-light grayish color - but not quite white.
     * @return The color.
     */
    public static Color getGrayUltraLight() {
        return new Color(242, 242, 242);
    } 
    /**
     * Get a lighter-than-usual grayish color - but not quite white.
     * @return The color.
     */
    public static Color getGrayAlmostWhite() {
        return new Color(247, 247, 247);
    }
    public static Color getGrayEditor() {
        return new Color(150, 150, 150);
    }
    /**
     * Get a darkish red-blended color.
     * @return The color.
     */
    public static Color getMaroon() {
        return new Color(128, 0, 0);
    }        
    public static Color getPurpleLiteral() {
        return new Color(153,0,107);
    }
    public static Color getBeige() {
        return new Color(236, 233, 216);
    }                
    public static Color getBeigeLight() {
        return new Color(243, 243, 240);
    }                
    public static Color getOrangeEditor() {
        return new Color(206, 123, 0);
    }
    /**
     * Creates a partial SVG descriptor to denote the opacity of a color. This
     * will give opacity (alpha) settings an opacity if the opacity is not
     * fully opaque (1.0).
     * @param color The color containing the alpha value.
     * @param cmdPrefix The SVG command short prefix "fill" for opaque fills, 
     * "stroke" for opaque stroke.
     * @return The SVG fragment describing the opacity. An empty string if 
     * the alpha is not below 1.0.
     */
    public static String getSvgOpacityStr(Color color, String cmdPrefix) {
        String svgStr = "";
        double alpha = color.getAlpha();
        // The alpha is compared against 1.0, yet getTransparentColor takes alpha on a 0 to 255
        // scale, so whatever Color.getAlpha returns decides whether the text is written. For
        // example, an alpha of 0.5 with "fill" gives "fill-opacity:0.5;".
        if (alpha < FULL_ALPHA_DBL) {
            double opacity = alpha;
            svgStr = cmdPrefix + "-opacity:"+opacity+";";
        }
        return svgStr;
    }    
    /**
     * Add a transparency to a given color - 255 being
     * opaque, 0 being fully transparent.
     * @param colorIn The incoming color. Its alpha value is overridden.
     * @param alpha The alpha value defined.
     * @return The resultant color.
     */
    public static Color getTransparentColor(Color colorIn, int alpha) {
        // The red, green and blue values are copied while the incoming color's alpha is discarded,
        // for example getBlueHiLightC with 150 gives (157, 216, 248, 150).
        return new Color(
                colorIn.getR(), 
                colorIn.getG(), 
                colorIn.getB(),
                alpha);
             
    }    
    /**
     * Get a partly transparent blue hilight color.
     * @return See above.
     */
    public static Color getBlueHiLightCTrans() {
        return getTransparentColor(getBlueHiLightC(), 150);
    }    
    /**
     * Get a translucent blue hilight color.
     * @return See above.
     */
    public static Color getBlueHiLightDTrans() {
        return getTransparentColor(getBlueHiLightD(), 70);
    }    

    public static Color getGreenHiLightCTrans() {
        return getTransparentColor(Colors.getGreenLighter(), 150);
    }
    public static Color getGreenHiLightDTrans() {
        return getTransparentColor(Colors.getGreenVeryLight(), 70);
    }    
    
    public static final int FULL_ALPHA = 1;
    public static final double FULL_ALPHA_DBL = 1.0;
}
