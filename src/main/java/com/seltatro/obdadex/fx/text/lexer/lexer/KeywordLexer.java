/*
 * Marks SQL keywords from SqlKeywords as KeywordTokens, matching whole words regardless of case.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;
import com.seltatro.obdadex.fx.text.lexer.token.KeywordToken;
import com.seltatro.obdadex.jdbc.db.SqlKeywords;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class KeywordLexer extends WordLexer {

	@Override
	public List<IToken> lex(String text) {
		String preprocessed = super.preprocessText(text);
		List<IToken> tokens = new ArrayList<>();
		// Scans the whole text once per keyword, so tokens come grouped by keyword rather than
		// ordered by position. Offsets still match the original text because the preprocessing
		// keeps its length.
		for (String keyword : KEYWORDS) {
			String regex = String.format("\\b%s\\b", keyword);
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(preprocessed);
			while (matcher.find()) {
				IToken token = new KeywordToken(new TextRange(matcher.start(), matcher.end()));
				tokens.add(token);
			}
		}
		return tokens;
	}

	private static final String[] KEYWORDS = SqlKeywords.KEYWORDS;

}
