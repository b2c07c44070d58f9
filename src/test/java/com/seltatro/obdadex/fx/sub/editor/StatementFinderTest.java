/*
 * Checks that StatementFinder.findCurrentStatement returns the semicolon-separated statement
 * around a caret offset, without its surrounding blanks, and returns nothing for empty text.
 */
package com.seltatro.obdadex.fx.sub.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Optional;

import org.junit.jupiter.api.Test;

class StatementFinderTest {
	@Test
	void findsTheStatementAtTheCaret() {
		// Offsets: "select 1" spans 0 to 7 and "select 2" starts at 10, so caret 12 falls inside
		// the second statement, and its leading blank is not returned.
		String text = "select 1; select 2; select 3";
		assertEquals(Optional.of("select 1"), StatementFinder.findCurrentStatement(text, 3));
		assertEquals(Optional.of("select 2"), StatementFinder.findCurrentStatement(text, 12));
		assertEquals(Optional.of("select 3"), StatementFinder.findCurrentStatement(text, 25));
		assertEquals(Optional.of("select 9"), StatementFinder.findCurrentStatement("select 9", 0));
		assertEquals(Optional.empty(), StatementFinder.findCurrentStatement("", 0));
	}
}
