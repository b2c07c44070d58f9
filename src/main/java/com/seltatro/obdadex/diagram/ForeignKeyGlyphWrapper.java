package com.seltatro.obdadex.diagram;

import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.sketch.core.Bearing;
import com.seltatro.obdadex.sketch.core.Edge;

/**
 * The saved layout of a foreign key's link, from which ForeignKeyGlyphEntitiesBuilder rebuilds
 * the glyph: its color, bearing and line count, the edge and offset of each joint and the offset
 * of the middle line.
 */
public final class ForeignKeyGlyphWrapper {
	private ForeignKey foreignKey;
	private Color strokeColor;
	private Bearing bearing;
	/**
	 * Boxed like the glyph's targetLineCount, where null lets the count follow the bearing.
	 */
	private Integer targetLineCount;
	/**
	 * Which box side each joint sits on, and its offset along that side.
	 */
	private Edge parentEdge;
	private Integer parentOffset;
	private Edge childEdge;
	private Integer childOffset;
	/**
	 * Restored into the glyph's middleLineOffset. It matters only for a three-line link.
	 */
	private Integer midlineOffset;

	public ForeignKey getForeignKey() {
		return foreignKey;
	}

	public Color getStrokeColor() {
		return strokeColor;
	}

	public Bearing getBearing() {
		return bearing;
	}

	public Integer getTargetLineCount() {
		return targetLineCount;
	}

	public Edge getParentEdge() {
		return parentEdge;
	}

	public Integer getParentOffset() {
		return parentOffset;
	}

	public Edge getChildEdge() {
		return childEdge;
	}

	public Integer getChildOffset() {
		return childOffset;
	}

	public Integer getMidlineOffset() {
		return midlineOffset;
	}
}
