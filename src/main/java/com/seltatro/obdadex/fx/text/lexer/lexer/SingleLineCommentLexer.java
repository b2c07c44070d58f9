/*
 * Marks "-- " comments up to and including the next line break.
 */
package com.seltatro.obdadex.fx.text.lexer.lexer;

public final class SingleLineCommentLexer extends AssymetricSpanLexer{
	public SingleLineCommentLexer(){
		super("--\\s", System.getProperty("line.separator") + "|\\n");
	}
}
