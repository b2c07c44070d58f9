package com.seltatro.obdadex.fx.text.lexer.token;

import com.seltatro.obdadex.fx.text.lexer.range.TextRange;

/**
 * A piece of lexed text; its class tells what kind of piece it is.
 */
public interface IToken {
	/**
	 * TokenColorOverlay tells the kinds apart by class, and leaves a kind it does not list
	 * uncoloured.
	 */
	TextRange getTextRange();
}
