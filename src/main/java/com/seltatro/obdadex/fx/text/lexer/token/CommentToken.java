package com.seltatro.obdadex.fx.text.lexer.token;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;

/**
 * A comment, from its opening mark to its end (or the end of the text).
 */
public final class CommentToken implements IToken {
	private final TextRange textRange;

	/**
	 * Ranks highest in TokenColorOverlay, so it colours any token it overlaps.
	 */
	public CommentToken(TextRange textRange) {
		this.textRange = textRange;
	}

	@Override
	public TextRange getTextRange() {
		return textRange;
	}
}
