package com.seltatro.obdadex.element.option;

/**
 * A named option whose value is text.
 */
public class TextOption {
	private final String name_;
	private final String value_;

	/**
	 * Both values are fixed here; a changed option needs a new TextOption.
	 */
	public TextOption(String name, String value) {
		name_ = name;
		value_ = value;
	}

	public String getValue() {
		return value_;
	}
}
