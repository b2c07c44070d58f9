/*
 * Produces an INSERT statement that lists the table's non auto-number columns, with a matching
 * VALUES list of placeholders built side by side.
 */
package com.seltatro.obdadex.sql.generator;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;

/**
 * InsertSqlGenerator
 * 
 */
public final class InsertSqlGenerator extends BaseSqlGenerator {

  /**
   * Create a new Sql Insert Generator for <code>config</code>
   */
  public InsertSqlGenerator(JdbcConfig config) {
    super.setConfig(config);
  }

  @Override
  public String getSql(Table table) {
    StringBuilder sbMain = new StringBuilder(getInsertStartText(table));
    StringBuilder sbValues = new StringBuilder("\nVALUES\n (");
    // count tracks the columns written so far, so both lists get a comma before every column
    // except the first. Skipped auto-number columns never raise it.
    int count = 0;
    for (Column column : table.getColumns()) {
      if (column.getAutoNumber()) {
        // skip this auto-assigned column
        continue;
      }
      if (count > 0) {
        sbMain.append(", ");
        sbValues.append(", ");
      }
      sbMain.append(getFormattedName(column));
      sbValues.append(getPlaceHolderText(column));
      count++;
    }
    sbMain.append(")");
    sbValues.append(")");
    // For columns a and b the result reads "INSERT INTO t (a, b)", followed by "VALUES
    // (placeholder, placeholder)" on the next lines.
    sbMain.append(sbValues.toString());
    
    return sbMain.toString();
  }

  /**
   * returns the start of the insert sql statement, 
   * upto the values.
   */
  private String getInsertStartText(Table table) {
    return ("INSERT INTO " + this.getForEngNm(table) + "\n (");
  }
}
