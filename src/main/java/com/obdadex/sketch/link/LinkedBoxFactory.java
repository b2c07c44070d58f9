/*
 * Builds one LinkedBox per table from a list of foreign-key glyphs, adding each glyph to the box
 * of its parent table and to the box of its child table. A box's rectangle comes from whichever
 * glyph first mentions that table; later glyphs only add links to it.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.geo.Rectangle;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@Deprecated
public final class LinkedBoxFactory {

	private Set<LinkedBox> linkedBoxSet;

	public List<LinkedBox> createLinkedBoxes(List<ForeignKeyGlyph> foreignKeyGlyphs) {
		// A new set is made on every call, so boxes from an earlier call are never reused.
		linkedBoxSet = new HashSet<>();

		for(ForeignKeyGlyph foreignKeyGlyph : foreignKeyGlyphs) {
			ForeignKey fk = foreignKeyGlyph.getForeignKey();
			addLink(fk.getParTbl().getDotNote(), foreignKeyGlyph.getParentLinkRect(), foreignKeyGlyph);
			addLink(fk.getChdTbl().getDotNote(), foreignKeyGlyph.getChildLinkRect(), foreignKeyGlyph);
		}
		// The list order follows HashSet iteration order, which is unspecified;
		// LinkedBoxLinkCountComparator can be used to sort it by link count.
		return new ArrayList<>(linkedBoxSet);
	}

	private void addLink(String tableDotNote, Rectangle rect, ForeignKeyGlyph foreignKeyGlyph) {
		LinkedBox linkedBox = findOrCreateLinkedBox(tableDotNote, rect);
		linkedBox.addLink(foreignKeyGlyph);
	}

	/**
	 * A linear scan by table name, matching LinkedBox.equals, keeps the set from holding two boxes
	 * for one table; a key whose parent and child are the same table adds its glyph twice to one
	 * box.
	 */
	private LinkedBox findOrCreateLinkedBox(String tableDotNote, Rectangle rect) {

		for(LinkedBox linkedBox : linkedBoxSet) {
			if(linkedBox.getTableDotNote().equals(tableDotNote)) {
				return linkedBox;
			}
		}
		LinkedBox linkedBox = new LinkedBox(tableDotNote, rect);
		linkedBoxSet.add(linkedBox);
		return linkedBox;
	}
}
