package com.seltatro.obdadex.sketch.text.textLine;

import com.seltatro.obdadex.element.geo.Point;

/**
 * One line of plain text and the point it starts at.
 */
public final class SimpleTextLine {
    private final String text_;
    private final Point origin_;

    /**
     * Nothing is checked or copied. The instance holds the very text and point it was given.
     */
    public SimpleTextLine(String text, Point origin) {
        text_ = text;
        origin_ = origin;
    }

    public String getText() {
        return text_;
    }

    public Point getOrigin() {
        return origin_;
    }
}
