/*
 * Finds spans that open with one regex and close with another, and returns each as a CommentToken.
 * lex keeps asking findNextToken for the next span and restarts each search where the last span
 * ended, so spans do not overlap.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;
import com.seltatro.obdadex.fx.text.lexer.token.CommentToken;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class AssymetricSpanLexer implements ILexer {
	private final String startText;
	private final String endText;

	public AssymetricSpanLexer(String startText, String endText) {
		this.startText = startText;
		this.endText = endText;
	}

	@Override
	public List<IToken> lex(String text) {
		List<IToken> tokens = new ArrayList<>();
		Integer endLength = this.endText.length();
		int searchStart = 0;
		IToken token;
		do {
			token = this.findNextToken(text, searchStart);
			if (token != null) {
				tokens.add(token);
				searchStart = token.getTextRange().getEnd();
			}
		} while (token != null);
		return tokens;
	}


	private IToken findNextToken(String text, int searchStart) {
		if (searchStart >= text.length()) {
			return null;
		}
		String subText = text.substring(searchStart);
		// an unterminated span runs to the end of the text
		Integer endEnd = subText.length();
		IToken token = null;

		//// find start
		Pattern startPattern = Pattern.compile(this.startText);
		Matcher startMatcher = startPattern.matcher(subText);

		if (startMatcher.find()) {
			int startStart = startMatcher.start();
			int startEnd = startMatcher.end();
			String remainingText = subText.substring(startEnd);
			Pattern endPattern = Pattern.compile(this.endText);
			Matcher endMatcher = endPattern.matcher(remainingText);
			if (endMatcher.find()) {
				int endMatcherEnd = endMatcher.end();
				endEnd = endMatcherEnd + startEnd;
			}
			token = new CommentToken(new TextRange(searchStart + startStart, searchStart + endEnd));
		}
		return token;
	}
}
