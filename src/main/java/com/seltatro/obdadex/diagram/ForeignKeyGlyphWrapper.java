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
	private final ForeignKey foreignKey;
	private final Color strokeColor;
	private final Bearing bearing;
	private final Integer targetLineCount;
	private final Edge parentEdge;
	private final Integer parentOffset;
	private final Edge childEdge;
	private final Integer childOffset;
	private final Integer midlineOffset;

	public ForeignKeyGlyphWrapper(ForeignKey foreignKey, Color strokeColor, Bearing bearing, Integer targetLineCount,
			Edge parentEdge, Integer parentOffset, Edge childEdge, Integer childOffset, Integer midlineOffset) {
		this.foreignKey = foreignKey;
		this.strokeColor = strokeColor;
		this.bearing = bearing;
		this.targetLineCount = targetLineCount;
		this.parentEdge = parentEdge;
		this.parentOffset = parentOffset;
		this.childEdge = childEdge;
		this.childOffset = childOffset;
		this.midlineOffset = midlineOffset;
	}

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
