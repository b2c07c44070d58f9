/*
 * Marks spans opened and closed by the same regex, pairing matches in order; each span becomes a
 * SingleQuoteToken whichever subclass is used.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;
import com.seltatro.obdadex.fx.text.lexer.token.SingleQuoteToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class SymmetricSpanLexer implements ILexer{
	private final String startEndPattern;

	public SymmetricSpanLexer(String startEndPattern){
		this.startEndPattern = startEndPattern;
	}

	/**
	 * An opener left without a closer yields no token. For example, "\s*'\s*" on "a 'x' 'y"
	 * matches at 1..3 and 4..6, which gives the span 1..6, and the lone quote at 6 is dropped.
	 */
	@Override
	public List<IToken> lex(String text) {
		List<IToken> tokens = new ArrayList<>();
		Integer start = null;
		Integer end = null;
		Pattern pattern = Pattern.compile(this.startEndPattern);
		Matcher matcher = pattern.matcher(text);
		// matches are paired up: each odd match opens a span, the next one closes it
		while (matcher.find()) {
			if (start == null) {
				start = matcher.start();
			} else {
				end = matcher.end();
				IToken token = new SingleQuoteToken(new TextRange(start, end));
				tokens.add(token);
				start = null;
				end = null;
			}
		}
		return tokens;
	}
}
