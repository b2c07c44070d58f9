package com.seltatro.obdadex.element.id;

import java.util.List;

/**
 * A script is itself a step and holds ordered steps.
 */
public interface IScript extends IStep, IOrderedMap {

	// Determines if children means 'substeps' or just 'grouped top level script sections'
	public boolean hasSubSteps();

	public void addAll(List<IStep> steps);
}
