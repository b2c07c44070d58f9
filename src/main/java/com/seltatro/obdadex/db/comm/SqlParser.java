/*
 * Splits SQL text on every semicolon, trims each piece, and keeps in their original order only
 * those pieces that pass Validator.isStringValid.
 */
package com.seltatro.obdadex.db.comm;

import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class SqlParser {
  static public List<String> parse(String text) {
    List<String> msgs = new ArrayList<String>();

    String[] messages = text.split(";");
    for (int i = 0; i < messages.length; i++) {
      String msg = messages[i].trim();
      if (Validator.isStringValid(msg)) {
        msgs.add(msg);
      }
    }
    return msgs;
  }
}
