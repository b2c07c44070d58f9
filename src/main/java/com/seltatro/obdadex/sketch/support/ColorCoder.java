/*
 * Lexes a fixed literal string with a per-instance LexerCtrl and walks the tokens, leaving the
 * loop once MAX_TOKEN_COUNT tokens have been counted.
 */
package com.seltatro.obdadex.sketch.support;

import com.seltatro.obdadex.fx.text.lexer.lexer.LexerCtrl;
import com.seltatro.obdadex.fx.text.lexer.token.IToken;

import java.util.List;

public final class ColorCoder {

   private final LexerCtrl      dbwLexer = new LexerCtrl();
   public static final int MAX_TOKEN_COUNT = 2000;


   public void colorCode(Object editorPane) {
      String text = "some text";
      List<IToken> tokens = dbwLexer.lex(text);
      int processed = 0;
      for(IToken token : tokens) {
         processed++;
         // The count is checked after the increment, so the loop stops on the 2000th token.
         if(processed >= MAX_TOKEN_COUNT) {
            break;
         }
      }

   }


}
