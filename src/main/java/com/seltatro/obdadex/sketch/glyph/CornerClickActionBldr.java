/*
 * Makes a single click action and places it at the top right of a glyph. The size and mouse
 * calculators are handed to the factory, so they must be set before getClickActionsMap is called.
 * Each call makes a fresh action and works out its position from the glyph's current width.
 */
package com.seltatro.obdadex.sketch.glyph;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.command.clickAction.action.BaseClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.bldr.IClickActionBldr;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;
import com.seltatro.obdadex.sketch.core.Glyph;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * Builds one click action button at the top right corner of a glyph, such as the delete button
 * of a note or a zone.
 */
public final class CornerClickActionBldr implements IClickActionBldr {
	private final Glyph glyph_;
	private final BiFunction<ClickActionSizeCalc, ClickActionMouseCalc, BaseClickAction> actionFactory_;
	private ClickActionSizeCalc sizeCalc_;
	private ClickActionMouseCalc mouseCalc_;

	/**
	 * @param actionFactory makes the action from the size and mouse calculators
	 */
	public CornerClickActionBldr(Glyph glyph,
			BiFunction<ClickActionSizeCalc, ClickActionMouseCalc, BaseClickAction> actionFactory) {
		glyph_ = glyph;
		actionFactory_ = actionFactory;
	}

	@Override
	public void setSizeCalc(ClickActionSizeCalc sizeCalc) {
		sizeCalc_ = sizeCalc;
	}

	@Override
	public void setMouseCalc(ClickActionMouseCalc mouseCalc) {
		mouseCalc_ = mouseCalc;
	}

	@Override
	public Map<String, IClickAction> getClickActionsMap() {
		Map<String, IClickAction> map = new HashMap<>();
		BaseClickAction action = actionFactory_.apply(sizeCalc_, mouseCalc_);
		// The action's right edge sits PAD in from the glyph's right side. For a glyph 200 wide
		// and an action 16 wide, x is 184 minus PAD.
		int x = glyph_.getBounds().getWidth() - action.getDrawWidth() - ClickActionSizeCalc.PAD;
		action.setOrigin(new Point(x, ClickActionSizeCalc.PAD));
		// The map holds exactly one entry, keyed by the action's name.
		map.put(action.getName(), action);
		return map;
	}

	/**
	 * No actions are kept between calls, so there is nothing to clear.
	 */
	@Override
	public void clear() {
	}
}
