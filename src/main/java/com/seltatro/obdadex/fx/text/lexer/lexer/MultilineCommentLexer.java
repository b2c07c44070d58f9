package com.seltatro.obdadex.fx.text.lexer.lexer;

/**
 * Block comments from the slash-star opener to the first star-slash closer.
 */
public final class MultilineCommentLexer extends AssymetricSpanLexer {
	public MultilineCommentLexer() {
		super("\\/\\*", "\\*\\/");
	}
}
