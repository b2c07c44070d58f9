/*
 * Lexes one SQL line with LexerCtrl and checks, one token class at a time, which pieces of the
 * source each class covers. pieces() turns tokens back into text through their ranges, so each
 * check compares plain strings and not token objects.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.fx.text.lexer.token.CommentToken;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;
import com.seltatro.obdadex.fx.text.lexer.token.KeywordToken;
import com.seltatro.obdadex.fx.text.lexer.token.NumberToken;
import com.seltatro.obdadex.fx.text.lexer.token.SingleQuoteToken;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class LexerCtrlTest {
	/**
	 * Keeps the tokens that are instances of the class, cuts each one's range out of the text and
	 * trims it, then gathers the pieces in a TreeSet, so order and repeats don't count when
	 * compared with Set.of.
	 */
	private static Set<String> pieces(String text, List<IToken> tokens, Class<?> clazz) {
		return tokens.stream().filter(clazz::isInstance)
				.map(t -> text.substring(t.getTextRange().getStart(), t.getTextRange().getEnd()).trim())
				.collect(Collectors.toCollection(TreeSet::new));
	}

	@Test
	void splitsSqlIntoKeywordNumberStringAndCommentTokens() {
		// Names such as name, person, age and city must not appear among the keywords, and the
		// comment is compared without the trailing newline, which the trim drops if the token's
		// range takes it in.
		String sql = "select name from person where age > 42 and city = 'Oslo'; -- adults\n";
		List<IToken> tokens = new LexerCtrl().lex(sql);

		assertEquals(Set.of("and", "from", "select", "where"), pieces(sql, tokens, KeywordToken.class));
		assertEquals(Set.of("42"), pieces(sql, tokens, NumberToken.class));
		assertEquals(Set.of("'Oslo'"), pieces(sql, tokens, SingleQuoteToken.class));
		assertEquals(Set.of("-- adults"), pieces(sql, tokens, CommentToken.class));
	}
}
