/*
 * Spreads the joints on each edge section of a LinkedBox evenly along that section and writes an
 * offset into every joint not yet laid out. setOffsets stores the box rectangle in a field. Then,
 * for each non-empty section, it works out a starting base and an even step from the rectangle's
 * width or height and the joint count, and assigns offset base + step × position in reversed list
 * order. The helper methods read the rect field, so they give correct results only after
 * setOffsets has set it.
 */
package com.obdadex.sketch.link;

import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.sketch.core.EdgeSection;
import com.seltatro.obdadex.sketch.relation.glyph.JointGlyph;
import com.seltatro.obdadex.util.LogUtil;

import java.util.Collections;
import java.util.List;

public final class JointOffsetter {

	private Rectangle rect;
	
	public void setOffsets(LinkedBox linkedBox) {
		rect = linkedBox.getRect();
		
		for(EdgeSection edgeSection : EdgeSection.values()) {
			
			// getSectionJoints returns a copy, so the reverse below does not reorder the box's own
			// TreeSet.
			List<JointGlyph> jointGlyphs = linkedBox.getSectionJoints(edgeSection);

			if(!jointGlyphs.isEmpty())
				setOffsetsByEdge(edgeSection, jointGlyphs);
		}
	}

	private void setOffsetsByEdge(EdgeSection edgeSection, List<JointGlyph> jointGlyphs) {

		int base = getOffsetBase(edgeSection);
		int increment = getOffsetIncrement(edgeSection, jointGlyphs);
		int position = 1;

		// After reversing, the last joint in the set's sort order gets position 1, nearest the
		// base, and the first gets the largest offset.
		Collections.reverse(jointGlyphs);

		for(JointGlyph jointGlyph : jointGlyphs) {
			// Joints already laid out keep their offset but still use up a position, so the others
			// keep the same spacing as if every joint were placed.
			if(!jointGlyph.getIsLaidOut()) {
				// On a NORTH section of a 200-wide box with 3 joints the base is 50 and the step
				// is 100 / 4 = 25, giving offsets 75, 100 and 125, all inside the middle half from
				// 50 to 150.
				int offset = base + position * increment;
				jointGlyph.setOffset(offset);
			}
			position++;
		}
	}

	/*
	* The places where joints can originate.
	*
	* NNW---NNE
	* WNW--ENE
	* W       E
	* WSW---ESE
	* SSW---SSE
	*
	* */

	private int getOffsetBase(EdgeSection edgeSection) {

		// Main sides start a quarter of the way along and span the middle half; NNW, WNW, ENE and
		// SSW start at 0, and NNE, SSE, WSW and ESE start at three quarters, each spanning a
		// quarter.
		switch(edgeSection) {
			case NORTH:
				return (int) (0.25 * rect.getWidth());
			case EAST:
				return (int) (0.25 * rect.getHeight());
			case SOUTH:
				return (int) (0.25 * rect.getWidth());
			case WEST:
				return (int) (0.25 * rect.getHeight());
			case NNW:
				return 0;
			case WNW:
				return 0;
			case ENE:
				return 0;
			case SSW:
				return 0;
			case NNE:
				return (int) (0.75 * rect.getWidth());
			case SSE:
				return (int) (0.75 * rect.getWidth());
			case WSW:
				return (int) (0.75 * rect.getHeight());
			case ESE:
				return (int) (0.75 * rect.getHeight());
		}
		// Reached only for a section constant not listed above; the fallback base is 0.
		LogUtil.logMsg(String.format("Could not determine offset base for edgeSection %s", edgeSection.name()));
		return 0;
	}

	/**
	 * The divisor that provides the increment value between points of origin.
	 * The divisor is size +1 e.g. if 2 joints 0.333 increments.
	 */
	private int getOffsetIncrement(EdgeSection edgeSection, List<JointGlyph> jointGlyphs) {
		// Dividing by count + 1 leaves an equal gap before the first joint and after the last, so
		// a single joint lands at the centre of its span.
		int divisor = jointGlyphs.size() + 1;
		switch(edgeSection) {
			case NORTH:
				return doDivision(0.5 * rect.getWidth(), divisor);
			case EAST:
				return doDivision(0.5 * rect.getHeight(), divisor);
			case SOUTH:
				return doDivision(0.5 * rect.getWidth(), divisor);
			case WEST:
				return doDivision(0.5 * rect.getHeight(), divisor);
			case NNW:
				return doDivision(0.25 * rect.getWidth(), divisor);
			case WNW:
				return doDivision(0.25 * rect.getHeight(), divisor);
			case ENE:
				return doDivision(0.25 * rect.getHeight(), divisor);
			case SSW:
				return doDivision(0.25 * rect.getWidth(), divisor);
			case NNE:
				return doDivision(0.25 * rect.getWidth(), divisor);
			case SSE:
				return doDivision(0.25 * rect.getWidth(), divisor);
			case WSW:
				return doDivision(0.25 * rect.getHeight(), divisor);
			case ESE:
				return doDivision(0.25 * rect.getHeight(), divisor);
			default:
				LogUtil.logErr(getClass().getSimpleName() + " could not match edgeSection: " + edgeSection);
				return 0;
		}
	}

	private int doDivision(double sideLength, int divisor) {
		// The cast applies to sideLength before the division, so this is integer division: 50.9
		// over 3 becomes 50 / 3 = 16.
		return (int) sideLength / divisor;
	}
}
