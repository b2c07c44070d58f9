package com.seltatro.obdadex.fx.text.lexer.token;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;

/**
 * A whole number, with its minus sign if any.
 */
public final class NumberToken implements IToken {
	private final TextRange textRange;

	/**
	 * Ranks lowest of the coloured kinds, so any overlapping token wins over it.
	 */
	public NumberToken(TextRange textRange) {
		this.textRange = textRange;
	}

	@Override
	public TextRange getTextRange() {
		return textRange;
	}
}
