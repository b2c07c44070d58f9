package com.seltatro.obdadex.diagram.column;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.Validator;

/**
 *   Provides information on the appearance and styling of Column items when drawn to the diagram.
 * <p>
 *   A good example is the {@literal getSignedText()} method which returns String values for
 * determining whether a column value is UNSIGNED or not.
 *
 */
public class ColumnDiagramTextFormatter {
   /**
    * Must be set through setColumn before any getter is called, since each one reads it directly.
    */
   private Column column;

   public static final String NULL_DESC = "NULL";
   public static final String NOT_NULL_DESC = "NOT NULL";
   public static final String DEFAULT_DESC = "DEFAULT";

   public void setColumn(Column column) {
      this.column = column;
   }

   /**
    *   Determine whether the column value is UNSIGNED or not
    * @return "UNSIGNED" for unsigned columns, otherwise an empty string
    */
   public String getSignedText() {
      // A true signed flag gives an empty string, so only unsigned columns add text.
      final String str;
      if(column.getSignedFlag()) {
         str = "";
      } else {
         str = "UNSIGNED";
      }
      return str;
   }

   public String getIsNullText() {
      String isNullStr;

      if (column.getIsNullable()) {
         isNullStr = NULL_DESC;
      } else {
         isNullStr = NOT_NULL_DESC;
      }
      return isNullStr;
   }

   public String getDefaultText() {
      // Empty result when the default is not a valid string; otherwise e.g. "[<abbr>: 0]", with
      // the abbreviation read from app resources.
      boolean hasText = Validator.isStringValid(column.getDefault());
      String text;
      if (hasText) {
         text = "[" + ResMgr.getAppResourceValue("default.abbr") + ": " + column.getDefault() + "]";
      } else {
         text = "";
      }
      return text;
   }

   public String getAutoNumberText() {
      boolean hasText = column.getAutoNumber();
      String text;
      if(hasText) {
         text = "(" + column.getAutoNumberDesc() + ")";
      } else {
         text = "";
      }
      return text;
   }

   public String getCommentText() {
      boolean hasText = Validator.isStringValid(column.getComment());
      String text;
      if(hasText) {
         text = "(" + column.getComment() + ")";
      } else {
         text = "";
      }
      return text;
   }

   public String getArrayText() {
      String isArrayStr = "";

      if (column.getIsArray()) {
         isArrayStr = "[] ";
      }
      return isArrayStr;
   }

   /**
    * Always wrapped in parentheses; with length "10" and scale "2" this yields "(10, 2)", and
    * without a scale "(10)".
    */
   public String getLengthScaleText() {
      StringBuilder sb = new StringBuilder();
      sb.append("(");

      sb.append(column.getLengthStr());
      if (column.getScale() != null) {
         sb.append(", ");
         sb.append(column.getScaleStr());
      }

      sb.append(")");
      String str = sb.toString();
      return str;
   }
}
