package com.seltatro.obdadex.element.ui;

/**
 * A web address with the text shown for it.
 */
public final class InternetLink {
	private String displayText_;

	/**
	 * The text shown for the address, not the address itself.
	 */
	public String getDisplayText() {
		return displayText_;
	}
}
