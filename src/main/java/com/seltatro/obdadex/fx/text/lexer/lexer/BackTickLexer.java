/*
 * Marks backtick-delimited spans, and any whitespace around each backtick is included in the span.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.List;

public class BackTickLexer extends SymmetricSpanLexer{

	public BackTickLexer(){
		super("\\s*`\\s*");
	}

	@Override
	public List<IToken> lex(String text) {
		return super.lex(text);
	}
}
