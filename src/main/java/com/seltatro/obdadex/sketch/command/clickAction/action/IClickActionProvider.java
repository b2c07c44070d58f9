package com.seltatro.obdadex.sketch.command.clickAction.action;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.sketch.command.clickAction.draw.ClickActionMouseCalc;

/**
 * A drawn item that can hand out the click action of the element it shows.
 */
public interface IClickActionProvider {
	/**
	 * @return the name the action for idf is registered under, or null when there is none
	 */
	String getClickActionNm(Identifiable idf);

	/**
	 * @return the action, or null when the item offers none
	 */
	IClickAction getClickAction(ClickActionSizeCalc sizeCalc, ClickActionMouseCalc mouseCalc);
}
