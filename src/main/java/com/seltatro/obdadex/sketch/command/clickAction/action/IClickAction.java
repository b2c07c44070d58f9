package com.seltatro.obdadex.sketch.command.clickAction.action;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.j2d.draw.IDrawable;

import java.util.Collection;

/**
 * An action shown on a glyph that runs when clicked. A click runs doAction and then the command,
 * if the action has one.
 */
public interface IClickAction {
	/**
	 * Unique among the actions of a glyph, e.g. "DeleteColumnClickAction.id".
	 */
	String getName();

	/**
	 * The visuals of the action, in zoomed panel coordinates.
	 */
	Collection<IDrawable> getDrawables();

	/**
	 * @param pt a point in zoomed panel coordinates
	 */
	boolean contains(Point pt);

	/**
	 * Runs before the command on a click; it may do nothing when the command does the work.
	 */
	void doAction();

	/**
	 * @return the command run when clicked, or null when doAction does all the work
	 */
	Command getCommand();
}
