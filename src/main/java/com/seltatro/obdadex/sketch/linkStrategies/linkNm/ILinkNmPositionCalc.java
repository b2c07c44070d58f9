package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.element.geo.Line;

public interface ILinkNmPositionCalc {
	String SHIFT_RIGHT = "ShiftRight";
	String SHIFT_LEFT = "ShiftLeft";
	/**
	 * Flags are compared case-insensitively by implementations. Any value other than SHIFT_LEFT is
	 * handled the same as NO_FLAG.
	 */
	String NO_FLAG = "NoFlag";
	
	/** If LinkNm is positioned starting right of named line, flag is NO_FLAG.
	 * 	If LinkNm is positioned starting left of named line, flag is SHIFT_LEFT.
	 * <p> </p>
	 * If link is a self join, flag is NO_FLAG or SHIFT_LEFT
	 * and self join is set to true.
	 * @param namedLine
	 * @param shiftFlag
	 * @param isSelfJoin
	 * @return
	 */
	IPositioningCoord getNmCoord(Line namedLine, String shiftFlag, boolean isSelfJoin);

	/**
	 * This equals DynamicHorzOffsetCalc.MAX_HORZ_OFFSET.
	 */
	int HORZ_OFFSET = 12;
}
