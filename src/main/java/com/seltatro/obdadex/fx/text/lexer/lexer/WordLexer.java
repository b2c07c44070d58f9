/*
 * Base for word lexers. Each semicolon becomes a space, which keeps the length so match offsets
 * stay valid for the original text.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.List;

abstract class WordLexer implements ILexer {
	protected String preprocessText(String text) {
		return text.replaceAll(";", " ");
	}

	@Override
	public abstract List<IToken> lex(String text);
}
