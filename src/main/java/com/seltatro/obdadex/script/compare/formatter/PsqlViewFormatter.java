/*
 * Rebuilds a view's SQL text in a fixed layout, with one select item per line and each clause
 * keyword starting a new line. Setting a view, which the constructor also does, reads its SQL and
 * formats it at once. getFormattedSql only returns the stored result, so it always reflects the
 * most recent setView.
 */
package com.seltatro.obdadex.script.compare.formatter;

import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.util.StrHelper;

public class PsqlViewFormatter
{

    private View view_;
    private String rawSql_ = null;

    private String formattedSql_ = null;

    // //////////////////////////////////////////////////////////
    // CONSTRUCTOR METHODS
    // //////////////////////////////////////////////////////////
    public PsqlViewFormatter(View view)
    { setView(view);  }


    // //////////////////////////////////////////////////////////
    // PUBLIC METHODS
    // //////////////////////////////////////////////////////////
    public void setView(View view)
    {
        view_ = view;
        rawSql_ = view_.getSql();
        formatSql();
    }

    public String getFormattedSql()
    { return formattedSql_; }

    // //////////////////////////////////////////////////////////
    // PRIVATE METHODS
    // //////////////////////////////////////////////////////////
    private void formatSql()
    {
        // Remove white space at the end of the line
        String newSql = rawSql_.replaceAll(" \n", "\n");

        // Comments and extra formatting are removed first, so that addWhiteSpaces works on text
        // whose line breaks it adds itself.
        newSql = StrHelper.removeComments(newSql);
        newSql = StrHelper.replaceFormattingWithSpaces(newSql);
        newSql = StrHelper.removeExtraSpaces(newSql);
        formattedSql_ = addWhiteSpaces(newSql);
    }

    private String addWhiteSpaces(String sql)
    {
        String newSql = new String(sql);

        // Only the first select is matched, so the select of a subquery keeps its place.
        newSql = newSql.replaceFirst("(?i)select\\s", "SELECT\n    ");
        // Joining ', ' into ',' first gives each comma exactly one break; for example, 'a, b,c'
        // becomes 'a,\n    b,\n    c'.
        newSql = newSql.replaceAll(", ", ",");
        newSql = newSql.replaceAll(",", ",\n    ");

        // The whitespace before each keyword is consumed and replaced by the newline, so a keyword
        // at the very start of the text, with no whitespace before it, is not moved.
        newSql = newSql.replaceAll("\\s(?i)from\\s", "\nFROM ");
        newSql = newSql.replaceAll("\\s(?i)where\\s", "\nWHERE ");
        newSql = newSql.replaceAll("\\s(?i)order by\\s", "\nORDER BY ");
        newSql = newSql.replaceAll("\\s(?i)group by\\s", "\nGROUP BY ");
        newSql = newSql.replaceAll("\\s(?i)join\\s", "\n    JOIN ");
        newSql = newSql.replaceAll("\\s(?i)and\\s", "\n        AND ");
        newSql = newSql.replaceAll("\\s(?i)or\\s", "\n        OR ");

        newSql = newSql.trim();

        return newSql;
    }

}
