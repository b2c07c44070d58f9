package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

import com.seltatro.obdadex.draw.geometry.positioningCoord.BottomCenterCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.CenterCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.IPositioningCoord;
import com.seltatro.obdadex.draw.geometry.positioningCoord.RightCenterCoord;
import com.seltatro.obdadex.element.geo.Line;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.GeometryHelper;

public class OffsetDirectNmPositionCalc implements ILinkNmPositionCalc {
	
	private Line namedLine;
	public static final int ABOVE_LINE_SPACE = 6;

	@Override
	public IPositioningCoord getNmCoord(Line namedLine, String shiftFlag, boolean isSelfJoin) {
		this.namedLine = namedLine;

		if(isSelfJoin) {
			return getSelfJoinCoord();
		}
		else {
			return getRegularCoord();
		}
	}

	private IPositioningCoord getSelfJoinCoord() {
		// Position right of line
		int x = namedLine.getX1() + ABOVE_LINE_SPACE;
		int y = namedLine.getBounds().getCenterY();
		return new RightCenterCoord(new Point(x, y));
	}
	
	private IPositioningCoord getRegularCoord() {
		if(GeometryHelper.isLineHorizontal(namedLine)) {
			return getAboveLineCoord();
		}
		else {
			return getLineCenterCoord();
		}
	}

	private IPositioningCoord getAboveLineCoord() {
		// Subtracting moves toward smaller Y, the north side; with a bottom-centre anchor the
		// label clears the line by 6.
		double lineY = namedLine.getY1() - ABOVE_LINE_SPACE;
		double centerX = namedLine.getBounds().getCenterX();
		return new BottomCenterCoord(new Point(centerX, lineY));
	}

	private IPositioningCoord getLineCenterCoord() {
		double centerX = namedLine.getBounds().getCenterX();
		double centerY = namedLine.getBounds().getCenterY();
		return new CenterCoord(new Point(centerX, centerY));
	}

	
}
