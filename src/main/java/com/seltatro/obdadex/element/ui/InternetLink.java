package com.seltatro.obdadex.element.ui;

/**
 * A web address with the text shown for it.
 */
public final class InternetLink {
	private final String url_;
	private final String displayText_;

	public InternetLink(String url, String displayText) {
		url_ = url;
		displayText_ = displayText;
	}

	public String getUrl() {
		return url_;
	}

	public String getDisplayText() {
		return displayText_;
	}
}
