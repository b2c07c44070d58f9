/*
 * Marks integers, with an optional leading minus, as NumberTokens in the semicolon-stripped text.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;
import com.seltatro.obdadex.fx.text.lexer.token.NumberToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class NumberLexer extends WordLexer {
	@Override
	public List<IToken> lex(String text) {
		String preprocessed = super.preprocessText(text);
		List<IToken> tokens = new ArrayList<>();
		// Matches digit runs anywhere, with no word boundary; e.g. "x=-12;" yields -12 at 2..5,
		// and "t1" yields 1 at 1..2.
		Pattern pattern = Pattern.compile("-?\\d+");
		Matcher matcher = pattern.matcher(preprocessed);
		while (matcher.find()) {
			tokens.add(NumberLexer.buildToken(matcher));
		}
		return tokens;
	}

	/**
	 * Reads the matcher's current match, so it must follow a successful find.
	 */
	protected static NumberToken buildToken(Matcher matcher) {
		return new NumberToken(new TextRange(matcher.start(), matcher.end()));
	}
}
