/*
 * Maps a line role to the foreign key's link rects. Parent lines use the parent rect, child and
 * middle lines use the child rect, and a single line uses both, parent first. The anchor methods
 * take the first entry, so a single line anchors to the parent rect.
 */
package com.seltatro.obdadex.sketch.relation.line;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.relation.rect.LinkRect;

// Searches (i.e., Find) for the appropriate LinkRect for the given line role and returns it
public final class LineAnchorRectFinder {
    public LinkRect getAnchorRect(PositionableLine line, ForeignKeyGlyph foreignKeyGlyph) {
        return getRects(foreignKeyGlyph, line.getLineRole())[0];
    }

    public LinkRect getAnchorRect(ForeignKeyGlyph foreignKeyGlyph, LineRole lineRole) {
        return getRects(foreignKeyGlyph, lineRole)[0];
    }

    // Returns null for self-join roles
    public LinkRect[] getRects(ForeignKeyGlyph foreignKeyGlyph, LineRole lineRole) {
        LinkRect linkRect;
        // A null role matches no branch and also gets null, so getAnchorRect then throws
        // NullPointerException on the index.
        if (LineRole.CHILD_LINE.equals(lineRole) || LineRole.PARENT_LINE.equals(lineRole) || LineRole.MIDDLE_LINE.equals(lineRole)) {
            linkRect = LineRole.PARENT_LINE.equals(lineRole) ? foreignKeyGlyph.getParentLinkRect() : foreignKeyGlyph.getChildLinkRect();
            return new LinkRect[]{linkRect};
        } else if (LineRole.SINGLE_LINE.equals(lineRole)) {
            return new LinkRect[]{foreignKeyGlyph.getParentLinkRect(), foreignKeyGlyph.getChildLinkRect()};
        }
        return null;
    }

}
