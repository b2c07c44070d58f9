/*
 * Shared base for the SQL text generators. Subclasses set the JDBC config in their constructors,
 * and name formatting, value formatting and column placeholders are delegated to that config or to
 * a placeholder generator. getWhereClause reads the table field, so setTable must run before it.
 */
package com.seltatro.obdadex.sql.generator;

import com.seltatro.obdadex.db.DbValue;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

abstract class BaseSqlGenerator {
  private JdbcConfig config;
  private Table table;
  private PlaceHolderTextGenerator placeHolderTextGenerator = new PlaceHolderTextGenerator();
  
  protected String getPlaceHolderText(Column column) {
    return placeHolderTextGenerator.getPlaceHolderText(column);
  }

  /**
   * Builds the WHERE clause from the primary key columns, or from every column key the table holds
   * when it has no primary key, with one "name = placeholder" condition per line.
   */
  protected String getWhereClause() {
    StringBuffer sb = new StringBuffer("\nWHERE ");
    PrimaryKey pk = table.getPrimaryKey();

    // without a primary key every column is used in the WHERE clause
    List<String> colNames;
    if (pk != null) {
      colNames = pk.getKeyColumnNames();
    } 
    else {
      colNames = new ArrayList<String>(table.getKeys(Column.getClassName()));
    }

    Iterator<String> it = colNames.iterator();
    int count = 0;
    while (it.hasNext()) {
      count++;
      String colName = it.next();
      Column column = table.getColumn(colName);
      // Conditions after the first are joined with AND, so key columns a and b give "WHERE a =
      // ..." and then "AND b = ..." on the next line.
      if (count > 1) {
        sb.append("    AND ");
      }
      sb.append(this.getFormattedName(column)).append(" = ");
      // A nullable column's placeholder is a null String, which the buffer appends as the text
      // "null", giving for example "a = null".
      sb.append(getPlaceHolderText(column)).append("\n");
    } 
    
    return sb.toString();
  }
  
  /**
   * Returns the sql statement.
   */
  public abstract String getSql(Table table);


  protected void setConfig(JdbcConfig config) {
    this.config = config;
  }
  
  /**
   * Returns the formatted {@link INamed}.
   */
  protected String getFormattedName(INamed named) {
    return config.getFormattedName(named);
  }

  /**
   * Returns the formatted table name.
   */
  protected String getForEngNm(Table table) {
    return config.getForEngNm(table);
  }

  /**
   * Returns the formatted value
   */
  protected String getFormattedValue(DbValue dbValue) {
    return config.getDbms().getFormattedValue(dbValue);
  }
  /**
   * Returns the table.
   */
  public Table getTable() {
    return table;
  }
  /**
   * Sets the table.
   */
  public void setTable(Table table) {
    this.table = table;
  }
}
