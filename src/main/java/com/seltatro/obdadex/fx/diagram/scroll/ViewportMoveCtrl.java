package com.seltatro.obdadex.fx.diagram.scroll;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.geo.Dimension;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.test.ITestResult;

import javafx.scene.control.ScrollBar;

/**
 * Moves a diagram view by its scroll bars, whose values are the zoomed diagram pixels at the
 * view's top left.
 */
public final class ViewportMoveCtrl {
	private final ScrollBar hbar_;
	private final ScrollBar vbar_;

	public ViewportMoveCtrl(ScrollBar hbar, ScrollBar vbar) {
		hbar_ = hbar;
		vbar_ = vbar;
	}

	/**
	 * Passes when a view starting at the point stays within the scroll range, grown by the given
	 * change of the diagram's size.
	 */
	public ITestResult checkMoveOk(Point pt, Dimension sizeChange) {
		boolean isXOk = isInRange(pt.getX(), hbar_, sizeChange.getWidth());
		boolean isYOk = isInRange(pt.getY(), vbar_, sizeChange.getHeight());
		return new DataEntryResult(isXOk && isYOk);
	}

	private boolean isInRange(int value, ScrollBar bar, int growth) {
		// Only the maximum grows and the minimum stays. With max 800 and growth 100, x from 0 to
		// 900 passes; a negative growth narrows the range.
		return value >= bar.getMin() && value <= bar.getMax() + growth;
	}

	/**
	 * Scrolls so the view starts at the point, held within the scroll range.
	 */
	public void moveViewDirectly(Point pt) {
		hbar_.setValue(clamp(pt.getX(), hbar_));
		vbar_.setValue(clamp(pt.getY(), vbar_));
	}

	private double clamp(int value, ScrollBar bar) {
		// Values past either end are pinned. With min 0 and max 800, -20 becomes 0 and 950 becomes
		// 800.
		return Math.max(bar.getMin(), Math.min(bar.getMax(), value));
	}
}
