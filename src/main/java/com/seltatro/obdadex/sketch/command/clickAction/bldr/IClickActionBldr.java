package com.seltatro.obdadex.sketch.command.clickAction.bldr;

import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.IClickAction;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

import java.util.Map;

/**
 * Builds the click actions of one glyph. The calculators must be set before the map is asked for.
 */
public interface IClickActionBldr {
	/**
	 * Both calculators are passed to each action the builder makes.
	 */
	void setSizeCalc(ClickActionSizeCalc sizeCalc);

	void setMouseCalc(ClickActionMouseCalc mouseCalc);

	/**
	 * @return the actions keyed by their names
	 */
	Map<String, IClickAction> getClickActionsMap();

	void clear();
}
