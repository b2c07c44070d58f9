/*
 * Holds the span of one keyword; the colour overlay draws such spans above numbers but below
 * strings and comments.
 */
package com.seltatro.obdadex.fx.text.lexer.token;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;

/**
 * An SQL keyword.
 */
public final class KeywordToken implements IToken {
	private final TextRange textRange;

	public KeywordToken(TextRange textRange) {
		this.textRange = textRange;
	}

	@Override
	public TextRange getTextRange() {
		return textRange;
	}
}
