/*
 * Marks double-quoted spans by pairing quote marks in order, and whitespace next to each quote
 * joins the span.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.List;

public final class DoubleQuoteLexer extends SymmetricSpanLexer{

	public DoubleQuoteLexer(){
		super("\\s*\\\"\\s*");
	}

	@Override
	public List<IToken> lex(String text) {
		return super.lex(text);
	}
}
