/*
 * Places a link's name label next to a line, measured from its first endpoint. getNmCoord records
 * the line in a field that the private helpers read. It derives a vertical offset of 30% of the
 * line's bounding height, moves Y that far along the line, and shifts X by DynamicHorzOffsetCalc's
 * offset or, for a self join, 6 to the left.
 */
package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.LeftCenterCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.RightCenterCoord;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;

public class KeyToKeyNmPositionCalc implements ILinkNmPositionCalc {

	private Line namedLine;
	private DynamicHorzOffsetCalc horzOffsetCalc = new DynamicHorzOffsetCalc();
	
	@Override
	public IPositioningCoord getNmCoord(Line namedLine, String shiftFlag, boolean isSelfJoin) {
		this.namedLine = namedLine;
		int lineX = namedLine.getX1();
		// Computed once so the Y placement and the dynamic X offset use the same value.
		int vertOffset = getVertOffset();
		int y = getY_Value(isSelfJoin, vertOffset);
		int x = getX_Value(lineX, shiftFlag, isSelfJoin, vertOffset);
		
		// SHIFT_LEFT gives a RightCenterCoord and any other flag a LeftCenterCoord, self joins
		// included; a null flag throws here.
		if(isLeftShift(shiftFlag)) {
			return new RightCenterCoord(new Point(x, y));
		}
		else {
			return new LeftCenterCoord(new Point(x, y));
		}
	}
	
	private int getVertOffset() {
		int lineLength = namedLine.getBounds().getHeight();
		// Truncates toward zero: a bounding height of 100 gives 30 and a full X offset of 12; 50
		// gives 15 and an offset of -3.
		int vertOffset = (int)(0.3 * lineLength);
		return vertOffset;
	}

	private boolean isLeftShift(String shiftFlag) {
		return shiftFlag.equalsIgnoreCase(ILinkNmPositionCalc.SHIFT_LEFT);
	}

	private int getX_Value(int lineX, String shiftFlag, boolean isSelfJoin, int vertOffset) {
		if(isSelfJoin) {
			return lineX - 6;
		}
		else if(isLeftShift(shiftFlag)) {
			return (lineX - getHorzOffsetDynamic(vertOffset));
		}
		else {
			return (lineX + getHorzOffsetDynamic(vertOffset));
		}
	}

	private int getY_Value(boolean isSelfJoin, int vertOffset) {
		if (isSelfJoin) {
			return getY_ValueSelfJoin();
		}
		else {
			return getY_ValueRegular(vertOffset);
		}
	}
	
	
	public static final String DIR_DOWN = "down";
	public static final String DIR_UP = "up";

	private int getY_ValueRegular(int vertOffset) {
		String dirStr = getLineDirection();
		int pos;
		// Either branch moves from Y1 toward Y2, so the label sits 30% of the way along from the
		// first endpoint.
		if(dirStr.equalsIgnoreCase(DIR_DOWN)) {
			pos = namedLine.getY1() - vertOffset;
		}
		else {
			pos = namedLine.getY1() + vertOffset;
		}
		return pos;
	}

	private int getY_ValueSelfJoin() {
		return namedLine.getBounds().getCenterY();
	}

	private String getLineDirection() {
		if(namedLine.getY2() > namedLine.getY1()) {
			return DIR_UP;
		}
		else {
			return DIR_DOWN;
		}
	}
	
	private int getHorzOffsetDynamic(int verticalOffset) {
		int dynamicHorzOffset = horzOffsetCalc.getDynamicHorzOffset(verticalOffset);
		return dynamicHorzOffset;
	}
}
