package com.seltatro.obdadex.fx.text.lexer.token;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;

/**
 * A quoted span: a string literal or a quoted name.
 */
public final class SingleQuoteToken implements IToken {
	private final TextRange textRange;

	/**
	 * Ranks above keywords and numbers, so where a keyword overlaps it, the string colour shows.
	 */
	public SingleQuoteToken(TextRange textRange) {
		this.textRange = textRange;
	}

	@Override
	public TextRange getTextRange() {
		return textRange;
	}
}
