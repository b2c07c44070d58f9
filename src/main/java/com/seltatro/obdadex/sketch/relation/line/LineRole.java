package com.seltatro.obdadex.sketch.relation.line;

/**
 * Roles decide which link rect anchors a line and whether it can move.
 */
public enum LineRole {
    SINGLE_LINE,            // edge to edge
    CHILD_LINE,             // edge to middle
    MIDDLE_LINE,            // middle movebable line
    PARENT_LINE,            // middle to edge
    SELF_JOIN_VERTICAL_LINE,
    SELF_JOIN_HORIZONTAL_LINE,
}
