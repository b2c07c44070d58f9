package com.seltatro.obdadex.fx.diagram.scroll;

import javafx.scene.control.ScrollBar;

/**
 * Sets up the scroll bars of a diagram view, whose values are the zoomed diagram pixels at the
 * view's top left: they start at 0, an arrow click moves a few pixels and a click on the track
 * moves nearly a whole view.
 */
public final class DiagramScrollBarInitCtrl {
	/**
	 * Pixels moved by an arrow click or a wheel step.
	 */
	public static final double UNIT_INCREMENT = 16d;

	private final ScrollBar vbar_;
	private final ScrollBar hbar_;

	public DiagramScrollBarInitCtrl(ScrollBar vbar, ScrollBar hbar) {
		vbar_ = vbar;
		hbar_ = hbar;
	}

	public void initScrollBars() {
		initScrollBar(vbar_);
		initScrollBar(hbar_);
	}

	private void initScrollBar(ScrollBar bar) {
		bar.setMin(0d);
		bar.setValue(0d);
		bar.setUnitIncrement(UNIT_INCREMENT);
		// The block increment is bound rather than set, so it follows the view as it resizes. A
		// 500 pixel view moves 450 per track click.
		bar.blockIncrementProperty().bind(bar.visibleAmountProperty().multiply(0.9));
	}
}
