/*
 * Produces an UPDATE statement that sets each non auto-number column to its placeholder and limits
 * it with the base class WHERE clause.
 */
package com.seltatro.obdadex.sql.generator;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;

/**
 * UpdateSqlGenerator
 * 
 */
public final class UpdateSqlGenerator extends BaseSqlGenerator {

  /**
   * Create a new Sql Update Generator for <code>config</code>
   */
  public UpdateSqlGenerator(JdbcConfig config) {
    super.setConfig(config);
  }

  @Override
  public String getSql(Table table) {
    // Stored first, because getWhereClause reads the table from the base class.
    super.setTable(table);
    StringBuilder sb = new StringBuilder("\nUPDATE ");
    sb.append(getForEngNm(table)).append(" SET");
    int count = 0;
    for (Column column : table.getColumns()) {
      if (column.getAutoNumber()) {
        // skip this auto-assigned column
        continue;
      }
      // Each assignment starts on its own indented line, and the comma stays at the end of the
      // previous line. count ignores skipped auto-number columns.
      if (count > 0) {
        sb.append(", ");
      }
      sb.append("\n    ");
      sb.append(getFormattedName(column)).append(" = ");
      sb.append(getPlaceHolderText(column));
      count++;
    }
    sb.append(getWhereClause());

    return sb.toString();
  }
}
