/*
 * Builds and holds the click actions for one glyph, keyed by name in a map, and turns them into
 * drawables and mouse handling. The glyph passed in must also be an IRefreshable and an
 * IRenderConfigSrc, since the constructor casts it to both. Each rebuild makes a fresh size
 * calculator from the render config's font and zoom. It also makes a fresh mouse calculator from
 * the glyph's bounds origin and zoom, hands both calculators to the builder, then takes the
 * builder's map. Mouse presses go to a tracker that is built around this controller.
 */
package com.seltatro.obdadex.sketch.command.clickAction.ctrl;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.ui.Font;
import com.seltatro.obdadex.element.ui.IRefreshable;
import com.seltatro.obdadex.fx.diagram.clickAction.ClickActionMouseTracker;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.sketch.core.IRenderConfigSrc;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import javafx.scene.input.MouseEvent;

public class BasicClickActionCtrl implements IClickActionCtrl{
	public BasicClickActionCtrl(IClickActionBldr clickActionBldr, Glyph glyph) {
		this.glyph = glyph;
		refreshable = (IRefreshable)glyph;
		rcSrc = (IRenderConfigSrc)glyph;
		this.clickActionBldr = clickActionBldr;
		// Set before refresh below, because getIsEnabled reads it and a false value would skip the
		// first build.
		isActive = true;
		
		initSizeCalc();
		initMouseCalc();
		initClickActionBldr();
		refresh();
		// Created after the first refresh, which does not use the tracker.
		mouseTracker = new ClickActionMouseTracker(this);
	}
	
	private void initClickActionBldr() {
		clickActionBldr.setMouseCalc(mouseCalc);
		clickActionBldr.setSizeCalc(sizeCalc);
	}

	@Override
	public void setIsActive(boolean isActive) {
		this.isActive = isActive;
	}
	
	/**
	 * Reads the render config on each call, so the result follows config changes: enabled only
	 * when click actions are on, the zoom level is at least 0.5 and this controller is active.
	 */
	public boolean getIsEnabled() {
		boolean isEnabled = clickActionEnabler.getAreClickActionsEnabled(
				rcSrc.getRenderConfig(), isActive);
		return isEnabled;
	}
	
	@Override
	public Collection<IDrawable> getDrawables() {
		// The same list is cleared and refilled on each call, so a collection returned earlier
		// changes on the next call.
		drawables.clear();

		for (IClickAction clickAction : getClickActions()) {
			drawables.addAll(clickAction.getDrawables());
		}
		
		return drawables;
	}
	
	@Override
	public final void refresh() {
		if (getIsEnabled()) {
			clear();
			initSizeCalc();
			initMouseCalc();
			// The calculators were just replaced, so the builder must get the new ones before
			// getClickActionsMap builds from them. When disabled, nothing is cleared and the old
			// map stays.
			clickActionBldr.setSizeCalc(sizeCalc);
			clickActionBldr.setMouseCalc(mouseCalc);
			clickActionsMap = clickActionBldr.getClickActionsMap();
		}
	}
	
	@Override
	public void checkClearClickActions() {
		// Clears and asks the glyph to refresh only when there is something to clear, so an empty
		// map causes no glyph refresh.
		if (clickActionsMap.isEmpty() == false) { 
			clear();
			refreshable.refresh();
		}
	}
	
	@Override
	public Collection<IClickAction> getClickActions() {
		return clickActionsMap.values();
	}
	
	@Override
	public boolean mouseDown(MouseEvent e) {
		return mouseTracker.mouseDown(e);
	}
	
	private RenderConfig getRenderConfig() {
		return rcSrc.getRenderConfig();
	}
	
	private Font getFont() {
		return getRenderConfig().getFont();
	}
	
	private void initSizeCalc() {
		sizeCalc = new ClickActionSizeCalc(getFont());
		sizeCalc.setZoom(getRenderConfig().getZoom());
	}
	
	private void initMouseCalc() {
		Rectangle bounds = glyph.getBounds();
		Point glyphOrigin = new Point(bounds.getX(), bounds.getY());
		mouseCalc = new ClickActionMouseCalc(
				glyphOrigin, getRenderConfig().getZoom());
	}
	
	private void clear() {
		clickActionsMap.clear();
	}
	
	private boolean isActive;
	private Map<String, IClickAction> clickActionsMap = new HashMap<>();
	
	private final IRefreshable refreshable;
	private ClickActionSizeCalc sizeCalc;
	private ClickActionMouseCalc mouseCalc;
	
	private final Collection<IDrawable> drawables = new ArrayList<>();
	private final DiagramClickActionEnabler clickActionEnabler = new DiagramClickActionEnabler();
	private final Glyph glyph;
	private final IRenderConfigSrc rcSrc;
	private final IClickActionBldr clickActionBldr;
	private final ClickActionMouseTracker mouseTracker;
}
