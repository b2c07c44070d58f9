package com.seltatro.obdadex.script.compare.formatter;

import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.Validator;

/**
 * Rewrites MySQL view SQL into a fixed layout so that two views can be compared as text.
 */
public class MySqlViewFormatter
{

   private String rawSql_ = null;

   private String formattedSql_ = null;

   

   // //////////////////////////////////////////////////////////
   // CONSTRUCTOR METHODS
   // //////////////////////////////////////////////////////////

   public MySqlViewFormatter()
   {}

   // //////////////////////////////////////////////////////////
   // PUBLIC METHODS
   // //////////////////////////////////////////////////////////

   public String getFormattedSql(String rawSql)
   {
      // Empty input is only logged; processing still goes on, and a null rawSql then fails in
      // formatSql.
      if (!Validator.isStringValid(rawSql))
         LogUtil.logErr("MySqlVwFormatter: rawSql can not be null or empty string.");
      rawSql_ = rawSql;
      formatSql();
      return formattedSql_;
   }

   // //////////////////////////////////////////////////////////
   // PRIVATE METHODS
   // //////////////////////////////////////////////////////////

   private void formatSql()
   {
      // remove white space at the end of the line
      String newSql = rawSql_.replaceAll(" \n", "\n");
      // Backquotes are dropped so that quoted and unquoted identifiers compare equal.
      newSql = newSql.replaceAll("`", "");
      newSql = StrHelper.removeComments(newSql);
      newSql = StrHelper.replaceFormattingWithSpaces(newSql);
      newSql = StrHelper.removeExtraSpaces(newSql);
      // Stripping brackets relies on the single spaces left by removeExtraSpaces, since the splits
      // look for whitespace-bounded keywords.
      newSql = stripExtraBrackets(newSql);
      formattedSql_ = addWhiteSpaces(newSql);

   }

   private String stripExtraBrackets(final String sql)
   {
      String cleanSql = null;

      String[] fromSplits = sql.split("(?i)\\sfrom\\s", 2);

      boolean hasFrom = (fromSplits.length > 1);

      if (hasFrom)
      {
         // Everything after the first "from" is kept, including any later "from", for example in
         // a subquery.
         String postFromClause = fromSplits[1];

         String[] whereSplits = postFromClause.split("(?i)\\swhere\\s", 2);

         String fromClause = whereSplits[0];

         // Likewise, anything after a second "where" is kept in the where clause.
         String whereClause = (whereSplits.length > 1) ? ("WHERE " + whereSplits[1]) : "";

         String[] joinSplits = fromClause.split("(?i)\\sjoin\\s");

         StringBuffer sbNewFrom = new StringBuffer();
         int joinCount = (joinSplits.length - 1);
         for (int i = 0; i < joinSplits.length; i++)
         {
            String phrase = joinSplits[i];

            String newPhrase = (i == 0) ? cleanFromPhrase(phrase, joinCount) : cleanJoinPhrase(phrase);

            sbNewFrom.append(newPhrase.trim() + " ");
         }

         cleanSql = fromSplits[0] + " " + sbNewFrom.toString() + whereClause;
      } else
      {
         cleanSql = sql;
      }

      return cleanSql;
   }

   /**
    * Original phrase looks something like this: ((((tbl_a a LEFT OUTER JOIN
    * tbl_b b) CROSS JOIN tbl_c c)
    */
   private String cleanFromPhrase(final String fromPhrase, final int joinCount)
   {
      // The pattern becomes "\\({n}" for n joins. For example, two joins give "\\({2}", which
      // removes "((".
      String regExStr = new StringBuffer("\\({").append(joinCount).append("}").toString();

      String newPhrase = "FROM " + fromPhrase;

      // Remove the first run of joinCount consecutive
      // opening bracket characters.
      newPhrase = newPhrase.replaceFirst(regExStr, "");
      newPhrase = newPhrase.replaceAll("(?i)\\sas\\s", " ");

      return newPhrase;
   }

   /**
    * phrases look something like this : b on((tbl_a.col = tbl_b.col)))
    * You will only see a single bracket set following the " on "
    */
   private String cleanJoinPhrase(final String joinPhrase)
   {
      String newJoinPhrase = joinPhrase;

      // Handle the lowercase version
      boolean hasExtraBrackets = (joinPhrase.indexOf(" on((") >= 0);
      if (hasExtraBrackets)
      {
         newJoinPhrase = joinPhrase.replaceFirst(" on\\(\\(", " ON ");
      } else
      {
         // Handle the uppercase version
         hasExtraBrackets = joinPhrase.indexOf(" ON((") >= 0;
         if (hasExtraBrackets)
         {
            newJoinPhrase = joinPhrase.replaceFirst(" ON\\(\\(", " ON ");
         }
      }

      if (hasExtraBrackets)
      {
         // Every ")))" is removed, not just the trailing one.
         newJoinPhrase = newJoinPhrase.replaceAll("\\)\\)\\)", "");
      }

      newJoinPhrase = "JOIN " + newJoinPhrase;
      newJoinPhrase = newJoinPhrase.replaceAll("(?i)\\sas\\s", " ");

      return newJoinPhrase;
   }

   private String addWhiteSpaces(final String sql)
   {
      String newSql = new String(sql);

      newSql = newSql.replaceFirst("(?i)select\\s", "SELECT\n    ");
      // Commas are normalized first so that each list item ends up on its own indented line.
      newSql = newSql.replaceAll(", ", ",");
      newSql = newSql.replaceAll(",", ",\n    ");

      newSql = newSql.replaceAll("\\s(?i)from\\s", "\nFROM ");
      newSql = newSql.replaceAll("\\s(?i)where\\s", "\nWHERE ");
      newSql = newSql.replaceAll("\\s(?i)order by\\s", "\nORDER BY ");
      newSql = newSql.replaceAll("\\s(?i)group by\\s", "\nGROUP BY ");
      newSql = newSql.replaceAll("\\s(?i)join\\s", "\n    JOIN ");
      newSql = newSql.replaceAll("\\s(?i)and\\s", "\n        AND ");
      newSql = newSql.replaceAll("\\s(?i)or\\s", "\n        OR ");

      // These run last so that "on" and "as" are uppercased without getting line breaks.
      newSql = newSql.replaceAll("\\s(?i)on\\s", " ON ");
      newSql = newSql.replaceAll("\\s(?i)as\\s", " AS ");

      newSql = newSql.trim();

      return newSql;
   }
}
