/*
 * Runs every lexer over the same full text and joins their tokens into one list, in the fixed
 * order numbers, keywords, single quotes, double quotes, backticks, line comments, block comments.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.ArrayList;
import java.util.List;

public final class LexerCtrl {

	private final ILexer numberLexer = new NumberLexer();
	private final ILexer keywordLexer = new KeywordLexer();
	private final ILexer singleQuoteLexer = new SingleQuoteLexer();
	private final ILexer doubleQuoteLexer = new DoubleQuoteLexer();
	private final ILexer backTickLexer = new BackTickLexer();
	private final ILexer singleLineCommentLexer = new SingleLineCommentLexer();
	private final ILexer multilinecommentLexer = new MultilineCommentLexer();

	public List<IToken> lex(String text) {
		String[] wordsAsArray = text.split("\\s+");

		List<IToken> wordTokens = new ArrayList<>();

		// The lexers run independently, so tokens may overlap; e.g. a number inside a comment
		// yields both a number token and a comment token. The list is not sorted by offset.
		wordTokens.addAll(this.numberLexer.lex(text));
		wordTokens.addAll(this.keywordLexer.lex(text));
		wordTokens.addAll(this.singleQuoteLexer.lex(text));
		wordTokens.addAll(this.doubleQuoteLexer.lex(text));
		wordTokens.addAll(this.backTickLexer.lex(text));
		wordTokens.addAll(this.singleLineCommentLexer.lex(text));
		wordTokens.addAll((this.multilinecommentLexer.lex(text)));

		return wordTokens;
	}

}
