package com.seltatro.obdadex.sketch.interfaces;

import com.seltatro.obdadex.element.id.list.NamedList;
import com.seltatro.obdadex.sketch.core.Diagram;

/**
 * Supplies the links drawn on a diagram and renames them when the boxes they join are renamed.
 */
public interface ILinkSource {
    NamedList getLinks(Diagram diagram);

    NamedList updateLinkNms(Diagram diagram, String oldLinkNm, String newLinkNm);

    NamedList updateLinkNmsByPrefix(Diagram diagram, String oldDotNotePrefix, String newDotNotePrefix);
}
