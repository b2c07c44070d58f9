package com.seltatro.obdadex.sketch.command;

import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.List;

import javafx.scene.control.MenuItem;

/**
 * Builds the context menu items of a diagram for a right click at a point.
 */
public interface IDiagramCmdBldr {
	/**
	 * @param pt the clicked point, in zoomed panel coordinates
	 * @return the menu items that apply at that point; empty when none apply
	 */
	List<MenuItem> getCommands(Point pt);

	/**
	 * Set this before getCommands; the items built apply to this diagram.
	 */
	void setDiagram(Diagram diagram);
}
