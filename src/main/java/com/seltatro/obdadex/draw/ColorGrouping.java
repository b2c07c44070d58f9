package com.seltatro.obdadex.draw;

import java.util.List;

/**
 * A display of a series of colors described by a name
 * and a further description. Used for showing what
 * colors are available in lists.
 * 
 */
public class ColorGrouping {
    /**
     * The list is kept as given, not copied, so later changes by the caller show through
     * getColors.
     */
    public ColorGrouping(List colors, String title, String desc) {
        colors_ = colors;
        desc_ = desc;
        title_ = title;
    }
    public String getTitle() {
        return title_;
    }
    public String getDesc() {
        return desc_;
    }
    public List getColors() {
        return colors_;
    }
    private final String title_;
    private final String desc_;
    private final List colors_;    
}
