/*
 * Common contract: turn a text into tokens, each carrying a range of offsets.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.List;

public interface ILexer {
	List<IToken> lex(String text);
}
