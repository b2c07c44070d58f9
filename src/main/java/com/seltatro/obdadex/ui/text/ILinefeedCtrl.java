package com.seltatro.obdadex.ui.text;

/**
 * Controls whether a line feed follows an item when it is written out as text.
 */
public interface ILinefeedCtrl {
	/**
	 * True when no line feed is to follow the item.
	 */
	public boolean getOmitLineFeed();
}
