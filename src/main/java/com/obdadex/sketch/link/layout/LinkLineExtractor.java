/*
 * Filters shape lists down to typed lines, either positionable lines from a foreign key glyph or
 * plain Line instances from any shape list, and looks lines up by role. Each lookup rebuilds the
 * filtered list from the glyph, so nothing is cached between calls.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Shape;
import com.seltatro.obdadex.sketch.relation.line.LineRole;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class LinkLineExtractor {

	public LinkLineExtractor() {}

	public List<PositionableLine> getPositionableLines(ForeignKeyGlyph link){
		List<PositionableLine> shapeLines = link.getLines();
		List<PositionableLine> positionableLines = new ArrayList<>();
		// The instanceof test also drops null entries, so the result holds only non-null
		// positionable lines.
		for (Shape shape: shapeLines){
			if (shape instanceof PositionableLine){
				positionableLines.add((PositionableLine)shape);
			}
		}
		return positionableLines;
	}

	/**
	 * <p>Be careful using this method. You can easily cause ConcurrentModificationException's</p>
	 */
	@Deprecated
	public static void extractLines(List<? extends Shape> shapeLines, List<Line> targetList){
		// The target is cleared before it is filled, so any previous contents are discarded.
		targetList.clear();
		for (Shape shape: shapeLines){
			if (shape instanceof Line){
				targetList.add((Line)shape);
			}
		}
	}


	/**
	 * Returns a new list on each call and leaves the source list untouched.
	 */
	public static List<Line> extractLines(List<? extends Shape> shapeLines){
		List<Line> newLines = new ArrayList<>();
		for (Shape shape: shapeLines){
			if (shape instanceof Line){
				newLines.add((Line)shape);
			}
		}
		return newLines;
	}

	public PositionableLine getParentLine(ForeignKeyGlyph link){
		return getLineByRole(link, LineRole.PARENT_LINE);
	}

	public PositionableLine getChildLine(ForeignKeyGlyph link){
		return getLineByRole(link, LineRole.CHILD_LINE);
	}

	/**
	 * Returns the first line in list order with a matching role, or null when none matches, e.g.
	 * for a glyph without a child line.
	 */
	private PositionableLine getLineByRole(ForeignKeyGlyph link, LineRole lineRole){
		List<PositionableLine> positionableLines = getPositionableLines(link);
		for (PositionableLine line: positionableLines){
			if (line.getLineRole().equals(lineRole)){
				return line;
			}
		}
		return null;
	}

}
