/*
 * Pairs a link with one line. Both are set once in the constructor and have no setters.
 */
package com.seltatro.obdadex.sketch.relation.line;

import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.sketch.core.Link;

public final class LineLinkPair {
    private Link link;
    private Line line;

    public LineLinkPair(Link link, Line line) {
        this.link = link;
        this.line = line;
    }

    public Line getLine() {
        return line;
    }

    public Link getLink() {
        return link;
    }
}
