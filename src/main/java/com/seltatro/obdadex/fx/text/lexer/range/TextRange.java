package com.seltatro.obdadex.fx.text.lexer.range;

/**
 * A span of text: start is the index of its first character, end the index after its last.
 */
public final class TextRange {
	private final int start;
	private final int end;

	/**
	 * Example: "abc" in "xabcy" is start 1, end 4, and its length is end minus start.
	 */
	public TextRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}
}
