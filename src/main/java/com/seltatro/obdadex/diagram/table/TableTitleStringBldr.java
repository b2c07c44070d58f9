package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.diagram.DbVerbosity;
import com.seltatro.obdadex.element.db.Table;

/**
 * Builds the string on the title row of the table glyph.
 */
public final class TableTitleStringBldr {
    /**
     * Gets the title string based on the table and the verbosity settings
     * @param table Table in the glyph
     * @param vb a DbVerbosity object that specifies display items.
     * @return String in the table header.
     */
    public String getTitleStr(Table table, DbVerbosity vb) {
        // The comment must not be null, because its length is read before the verbosity flag is
        // checked.
        String comment = table.getComment();
        StringBuilder sb = new StringBuilder();
        // With the schema flag set, the title reads "schema.table".
        if (vb.getShowFlag(DbVerbosity.getKeySchemaName()) ) {
            sb.append(table.getSchema().getName()).append(".");
        }
        sb.append(table.getName());
        // An empty comment adds nothing, so the title never ends with empty parentheses.
        if (comment.length() > 0 && vb.getShowFlag(DbVerbosity.getKeyComment())) {
            sb.append(" (").append(table.getComment()).append(")");
        }
        return sb.toString();
    }
}
