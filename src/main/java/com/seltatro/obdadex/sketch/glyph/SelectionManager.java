package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.IJoint;
import com.seltatro.obdadex.sketch.core.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * The glyphs selected on one diagram, in the order they were selected.
 */
public class SelectionManager {
    private final List<Glyph> selecteds_ = new ArrayList<>();

    /**
     * Selects a selectable glyph. Without addToSelection it becomes the only selected glyph; with
     * it, it is added to the selection, or taken out when it was already selected.
     */
    public void select(Glyph glyph, boolean addToSelection) {
        // An unselectable glyph leaves the selection as it was, even without addToSelection.
        if (!glyph.isSelectable()) {
            return;
        }
        if (addToSelection) {
            // remove returns true when the glyph was there, which makes this a toggle. This path
            // never adds a glyph twice.
            if (!selecteds_.remove(glyph)) {
                selecteds_.add(glyph);
            }
        } else {
            selecteds_.clear();
            selecteds_.add(glyph);
        }
    }

    public void deselect(Glyph glyph) {
        selecteds_.remove(glyph);
    }

    /**
     * @param includeLinks false leaves out foreign key links, other links and their joints
     * @return a new list of the selected glyphs
     */
    public List<Glyph> getSelecteds(boolean includeLinks) {
        List<Glyph> glyphs = new ArrayList<>();
        for (Glyph glyph : selecteds_) {
            // Without includeLinks, anything that is a foreign key glyph, a link or a joint is
            // dropped. The order of the rest is kept.
            if (includeLinks || !(glyph instanceof ForeignKeyGlyph || glyph instanceof Link || glyph instanceof IJoint)) {
                glyphs.add(glyph);
            }
        }
        return glyphs;
    }

    /**
     * The same as getSelecteds.
     */
    public List<Glyph> getSelectedGlyphs(boolean includeLinks) {
        return getSelecteds(includeLinks);
    }
}
