/*
 * Hands back the same NamedList given to the constructor for every call, whatever the diagram. The
 * two rename methods ignore their name arguments and return that list unchanged.
 */
package com.seltatro.obdadex.sketch.core;

import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.interfaces.ILinkSource;

@Deprecated
public class BasicLinkSource implements ILinkSource {
    /**
     * The list passed in, not a copy, so changes the caller makes to it show up in later results.
     */
    private NamedList links_;

    public BasicLinkSource(NamedList links) {
        this.links_ = links;
    }

    public NamedList getLinks(Diagram diagram) {
        return this.links_;
    }

    public NamedList getLinks2(Diagram diagram) {
        return this.getLinks(diagram);
    }

    public NamedList updateLinkNms(Diagram diagram, String oldLinkNm, String newLinkNm) {
        return this.links_;
    }

    public NamedList updateLinkNmsByPrefix(Diagram diagram, String oldDotNotePrefix, String newDotNotePrefix) {
        return this.links_;
    }
}
