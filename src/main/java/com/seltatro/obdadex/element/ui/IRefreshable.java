package com.seltatro.obdadex.element.ui;

/**
 * Something that rebuilds its display state on request.
 */
public interface IRefreshable {
	/**
	 * Rebuilds the display state from the current data when asked.
	 */
	void refresh();
}
