package com.seltatro.obdadex.db.script.bldr;

import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.util.Validator;

import java.util.Iterator;

/**
* Build the script of SQL and Non SQL
*
*
*
*/
public class ScriptTextBldr {
  private StringBuilder sb;

  /**
  * @param script IScript
  *
  * @return string the string
  */
  public String asText(IScript script) {
    sb = new StringBuilder();
    breakdownScript(script);
    return(sb.toString().trim());

  }

  public String asText(IStep step) {
    if (step instanceof IScript) {
      return(asText((IScript) step));
    }

    // Assumes a plain step's execute object is its SQL text.
    return((String) step.getExecuteObject());
  }

  /*
  makes sure the SQL statement is completed with an ending semi colon
  */
  private void appendSemiColon() {
    // Short buffers of 3 characters or fewer are left as they are.
    int length = sb.length();
    if (length > 3) {
      // The text may or may not end with a newline, so its last character that is not white space.
      String endStr = sb.toString().stripTrailing();
      if (!endStr.endsWith(";")) {
        sb.append(";\n");
      }
    }
  }


  /*
  This is a recursively constructing method
  which constructs StringBuilder sb
  */
  private void breakdownScript(IScript script) {
    // Writes the script comment first, then the children in order with nested scripts expanded in
    // place, then a blank line to close the block.
    processScript(script);
    Iterator it = script.values().iterator();
    while (it.hasNext()) {
      IStep step = (IStep) it.next();
      if (step instanceof IScript) {
        breakdownScript((IScript) step);
      } else {
        processText(step);
      }
    }
    postProcessScript(script);
  }

  private void processText(IStep step) {
    String comment = step.getComment();
    if (Validator.isStringValid(comment)) {
      sb.append(formatComment(comment, false));
    }
    String cmdText = (String) step.getExecuteObject();
    sb.append(cmdText);
    appendSemiColon();
    if (!step.getOmitLineFeed()) {
      sb.append("\n");
    }
  }

  private void processScript(IScript script) {
    if (Validator.isStringValid(script.getComment())) {
      sb.append(formatComment(script.getComment(), true));
    }
  }

  private void postProcessScript(IScript script) {
    sb.append("\n");
  }

  private String formatComment(String cmm, boolean isScriptCmm) {
    String preDelimit = (cmm.indexOf("/*") >= 0) ? "" : "/* ";
    String postDelimit = (cmm.indexOf("*/") >= 0) ? "" : " */";
    StringBuilder sb = new StringBuilder(preDelimit + cmm + postDelimit + "\n");
    // Script-level comments get an extra blank line to set them apart from the statements below.
    if (isScriptCmm) {
      sb.append("\n");
    }
    return sb.toString();
  }

}
