package com.seltatro.obdadex.fx.diagram.clickAction;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.ctrl.BasicClickActionCtrl;

import javafx.scene.input.MouseEvent;

/**
 * Hands a mouse press on a glyph to the glyph's click action under the cursor.
 */
public final class ClickActionMouseTracker {
	private final BasicClickActionCtrl clickActionCtrl_;

	public ClickActionMouseTracker(BasicClickActionCtrl clickActionCtrl) {
		clickActionCtrl_ = clickActionCtrl;
	}

	/**
	 * Runs the first click action that holds the press point (zoomed panel coordinates, as the
	 * event gives them): its doAction, then its command.
	 *
	 * @return true when an action took the press; always false while click actions are disabled
	 */
	public boolean mouseDown(MouseEvent e) {
		if (!clickActionCtrl_.getIsEnabled()) {
			return false;
		}
		Point pt = new Point(e.getX(), e.getY());
		// Actions are tried in the controller's order. Where several hold the point, only the
		// first one runs, so that order decides which action wins.
		for (IClickAction clickAction : clickActionCtrl_.getClickActions()) {
			if (clickAction.contains(pt)) {
				clickAction.doAction();
				Command command = clickAction.getCommand();
				if (command != null) {
					command.actionPerformed();
				}
				// The press counts as taken even when the action has no command.
				return true;
			}
		}
		return false;
	}
}
