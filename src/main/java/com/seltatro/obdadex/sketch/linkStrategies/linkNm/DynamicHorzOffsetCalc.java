/*
 * Shrinks the horizontal offset as the vertical offset falls below 30: each unit short takes one
 * off 12, floored at -3.
 */
package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

public class DynamicHorzOffsetCalc {

	public static final int MIN_HORZ_OFFSET = -3;
	public static final int VERT_OFFSET_START_REDUCE = 30;
	public static final int MAX_HORZ_OFFSET = 12;

	public int getDynamicHorzOffset(int vertOffsetCenter) {
		int minVertOffsetReq = getMinVertOffsetReqNoOverlap();
				
		// Example: 25 gives 12-5=7; 10 gives -8, clamped to -3; 30 or more gives 12.
		int vertDistanceBelowMinReq = minVertOffsetReq - vertOffsetCenter;
		int horzOffsetReduction = Math.max(vertDistanceBelowMinReq, 0);
		int horzOffset = MAX_HORZ_OFFSET - horzOffsetReduction;

		int horzOffsetFinal = Math.max(MIN_HORZ_OFFSET, horzOffset);
		return horzOffsetFinal;
	}
	
	private int getMinVertOffsetReqNoOverlap() {
		return VERT_OFFSET_START_REDUCE;
	}
}
