/*
 * Gathers, for one table keyed by its dot-notation name, the foreign-key glyphs that meet it and
 * the joint glyphs on its outline, sorted per EdgeSection. Every section gets an empty TreeSet at
 * construction and after reset, so getSectionJoints and addJoint always find their key. addJoint
 * files a joint under the section derived from its link's bearing and its edge, and JointOffsetter
 * reads the sections back as lists. Equality and hash use only the table name.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.Edge;
import com.seltatro.obdadex.sketch.core.EdgeSection;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.TreeSet;

/**
 *
 * Contains links and tbl. These are groups of links that have the same tbl in common.
 * So a LinkedBox has a tbl and multiple links that converge on it.
 */
public final class LinkedBox {

	private final String tableDotNote;

	private final Rectangle rect;

	private List<ForeignKeyGlyph> foreignKeyGlyphs = new ArrayList<>();

	/**
	 * One TreeSet per EdgeSection, sorted by the natural ordering of JointGlyph, so joints that
	 * compare equal are stored once.
	 */
	private final EnumMap<EdgeSection, TreeSet<JointGlyph>> edgeSectionsMap =
			new EnumMap<>(EdgeSection.class);

	public LinkedBox(String tableDotNote, Rectangle rect) {
		this.tableDotNote = tableDotNote;
		this.rect = rect;
		initEdgeJointMap();
	}

	public void reset() {
		foreignKeyGlyphs.clear();
		// Clearing and then refilling keeps every section present with an empty set; clearing
		// alone would make getSectionJoints throw on the missing key.
		edgeSectionsMap.clear();
		initEdgeJointMap();
	}

	public int getLinkCount() {
		return foreignKeyGlyphs.size();
	}

	public List<JointGlyph> getSectionJoints(EdgeSection edgeSection) {
		// Returns a copy in sort order, so callers can reorder it, as JointOffsetter does, without
		// touching the set.
		return new ArrayList<>(edgeSectionsMap.get(edgeSection));
	}

	/**
	 * TreeSet ensures sort order.
	 *
	 */
	public void addJoint(JointGlyph jointGlyph) {

		Bearing bearing = jointGlyph.getForeignKeyGlyph().getBearing();
		// A parent-end joint sees the link from the other side, so the link's bearing is flipped
		// to its complement before the section is picked; a child-end joint uses the bearing as
		// is.
		if(jointGlyph.getSocketEnd() == ESocketEnd.PARENT) {
			bearing = bearing.getComplimentary();
		}

		Edge edge = jointGlyph.getEdge();
		EdgeSection edgeSection = EdgeSection.from(bearing, edge);
		edgeSectionsMap.get(edgeSection).add(jointGlyph);

	}

	private void initEdgeJointMap() {
		Arrays.stream(EdgeSection.values())
				.forEach(this::initEdgeJoint);
	}

	private void initEdgeJoint(EdgeSection edgeSection) {
		edgeSectionsMap.put(edgeSection, new TreeSet<>());
	}

	@Override
	public String toString() {
		return "LinkedBox{" +
				"tableDotNote=" + tableDotNote +
				", rect=" + rect +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if(o == null) {
			return false;
		}

		if(o == this) {
			return true;
		}

		if(!(o instanceof LinkedBox)) {
			return false;
		}

		LinkedBox other = (LinkedBox) o;
		return other.getTableDotNote().equals(getTableDotNote());
	}

	@Override
	public int hashCode() {
		int hash = getTableDotNote().hashCode();
		return hash;
	}

	public String getTableDotNote() {
		return tableDotNote;
	}

	public void addLink(ForeignKeyGlyph foreignKeyGlyph) {
		this.foreignKeyGlyphs.add(foreignKeyGlyph);
	}

	public List<ForeignKeyGlyph> getLinks() {
		// Returns the live list, so changes made by callers show up in getLinkCount.
		return foreignKeyGlyphs;
	}

	public void setLinks(List<ForeignKeyGlyph> foreignKeyGlyphs) {
		// Keeps the given list object itself, so a later reset clears the caller's list as well.
		this.foreignKeyGlyphs = foreignKeyGlyphs;
	}

	public Rectangle getRect() {
		return rect;
	}
}
