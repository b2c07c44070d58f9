package com.seltatro.obdadex.sketch.relation.rect;

import com.seltatro.obdadex.element.geo.Rectangle;

/**
 * The bounds of the box at one end of a link, named for that end: "Parent" or "Child".
 */
public class LinkRect extends Rectangle {
    public static final String PARENT = "Parent";

    private final String name_;

    public LinkRect(Rectangle rect, String name) {
        // Only position and size are taken from rect, as values, so later changes to rect do not
        // reach this box.
        super(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
        name_ = name;
    }

    /**
     * True for the box at the parent (primary key) end.
     */
    public boolean isParent() {
        // The match is case-sensitive. Any other name, including null, counts as the child end.
        return PARENT.equals(name_);
    }

    @Override
    public String toString() {
        return "LinkRect(" + name_ + ", " + getX() + ", " + getY() + ", " + getWidth() + " x " + getHeight() + ")";
    }
}
