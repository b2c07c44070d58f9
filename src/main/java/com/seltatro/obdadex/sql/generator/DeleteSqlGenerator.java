/*
 * Produces a DELETE statement for a table, with rows chosen by the base class WHERE clause.
 */
package com.seltatro.obdadex.sql.generator;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;

/**
 * DeleteSqlGenerator
 */
public final class DeleteSqlGenerator extends BaseSqlGenerator {

  /**
   * Create a new Sql Delete Generator for <code>config</code>
   */
  public DeleteSqlGenerator(JdbcConfig config) {
    super.setConfig(config);
  }

  @Override
  public String getSql(Table table) {
    // Stored first, because getWhereClause reads the table from the base class.
    super.setTable(table);
    StringBuilder sb = new StringBuilder("\nDELETE FROM ");
    sb.append(getForEngNm(table)).append(" ");
    sb.append(getWhereClause());
    return sb.toString();
  }
}
