package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.ctrl.BasicClickActionCtrl;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.IMouseTracker;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.input.MouseEvent;

/**
 * The click action buttons of a glyph, shown while the mouse is over it: its builder's actions
 * (made only while the mouse is over the glyph, and made again as it moves, since they may depend
 * on where it is), their controller and the glyph's mouse tracker. The glyph hands its mouse
 * events here.
 */
public final class GlyphClickActions implements IMouseTracker {
	private final Diagram diagram_;
	private final BasicClickActionCtrl clickActionCtrl_;
	private final BasicGlyphMouseTracker mouseTracker_;
	/**
	 * The mouse in diagram coordinates, null while it is not over the glyph.
	 */
	private Point mousePt_;

	/**
	 * @param glyph a glyph that is also IRefreshable and IRenderConfigSrc
	 * @param table the table the glyph shows, or null
	 */
	public <T extends Glyph & IRefreshable & IRenderConfigSrc> GlyphClickActions(T glyph, Diagram diagram,
			Table table, IClickActionBldr clickActionBldr) {
		diagram_ = diagram;
		// The controller gets the wrapper, not the builder itself, so no actions are made while
		// the mouse is outside the glyph.
		clickActionCtrl_ = new BasicClickActionCtrl(new WhileOverBldr(clickActionBldr), glyph);
		mouseTracker_ = new BasicGlyphMouseTracker(clickActionCtrl_, glyph, glyph, diagram, table);
	}

	/**
	 * Where the mouse is over the glyph, in diagram coordinates; null when it is not.
	 */
	public Point getMousePoint() {
		return mousePt_;
	}

	/**
	 * The buttons of the actions; none while click actions are disabled.
	 */
	public Collection<IDrawable> getDrawables() {
		if (!clickActionCtrl_.getIsEnabled()) {
			return new ArrayList<>();
		}
		// A copy, so callers can change the list without touching the controller's drawables.
		return new ArrayList<>(clickActionCtrl_.getDrawables());
	}

	/**
	 * The events come at the render config zoom.
	 */
	@Override
	public void mouseMoved(MouseEvent e) {
		// Read before mousePt_ is set, so the refresh only runs on moves after the first one
		// inside the glyph.
		boolean wasOver = mousePt_ != null;
		double level = diagram_.getRenderConfig().getZoomLevel();
		// Events come at the render config zoom, so dividing by the level gives diagram
		// coordinates. For example, x 300 at level 1.5 is diagram x 200.
		mousePt_ = new Point(e.getX() / level, e.getY() / level);
		// mousePt_ is set before the tracker sees the move, so the wrapped builder already treats
		// the mouse as over the glyph.
		mouseTracker_.mouseMoved(e);
		if (wasOver) {
			clickActionCtrl_.refresh();
		}
	}

	@Override
	public boolean mouseDown(MouseEvent e) {
		return mouseTracker_.mouseDown(e);
	}

	@Override
	public void mouseUp(MouseEvent e) {
		mouseTracker_.mouseUp(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Cleared before the tracker's exit, so anything rebuilt during the exit gets no actions.
		mousePt_ = null;
		mouseTracker_.mouseExited(e);
	}

	/**
	 * Makes no actions while the mouse is not over the glyph.
	 */
	private final class WhileOverBldr implements IClickActionBldr {
		private final IClickActionBldr bldr_;

		private WhileOverBldr(IClickActionBldr bldr) {
			bldr_ = bldr;
		}

		@Override
		public void setSizeCalc(ClickActionSizeCalc sizeCalc) {
			bldr_.setSizeCalc(sizeCalc);
		}

		@Override
		public void setMouseCalc(ClickActionMouseCalc mouseCalc) {
			bldr_.setMouseCalc(mouseCalc);
		}

		@Override
		public Map<String, IClickAction> getClickActionsMap() {
			// Returns a new empty map on each call while the mouse is outside.
			return mousePt_ == null ? new HashMap<>() : bldr_.getClickActionsMap();
		}

		@Override
		public void clear() {
			bldr_.clear();
		}
	}
}
