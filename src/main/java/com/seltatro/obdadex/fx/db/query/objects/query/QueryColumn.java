/*
 * Pairs a table column with the query table it belongs to, plus an optional function string and
 * alias, and renders itself as a select line through a QueryColumnSelectLineBldr made in the
 * constructor. Its name and id are both the column's name, so setName has no effect.
 */
package com.seltatro.obdadex.fx.db.query.objects.query;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.bldr.select.lineBldr.QueryColumnSelectLineBldr;
import com.seltatro.obdadex.fx.db.query.objects.select.ISelectLineObj;
import com.seltatro.obdadex.util.Validator;

import java.util.Objects;

/**
 * Class to add additional info, such as the Function, to the basic column definition
 */
public final class QueryColumn implements ISelectLineObj {
  private final Column column;
  private final QueryTable queryTable;
  private final QueryColumnSelectLineBldr selectLineBldr;
  private String functionStr;
  private String alias;

  public QueryColumn(QueryTable queryTable, Column column) {
    this.column = column;
    this.queryTable = queryTable;
    this.selectLineBldr = new QueryColumnSelectLineBldr();
  }

  @Override
  public boolean equals(Object o) {
    if(o == null)
      return false;
    if(o == this)
      return true;
    if(!(o instanceof QueryColumn))
      return false;
    QueryColumn other = (QueryColumn)o;
    // Equality uses only the query table's name and the column name, so two instances for column
    // id in the same named table are equal even when their alias or function differ.
    if(!Objects.equals(other.getQueryTable().getName(), getQueryTable().getName()))
      return false;
    if(!Objects.equals(other.getColumnNm(), getColumnNm()))
      return false;
    return true;
  }

  public Column getColumn() {
    return column;
  }

  public QueryTable getQueryTable() {
    return queryTable;
  }

  /**
   * Reaches the query through the owning query table, so that table's link to its query must be
   * set.
   */
  public DbQuery getQuery() {
    return getQueryTable().getQuery();
  }

  public String getFunctionStr() {
    return functionStr;
  }

  public void setFunctionStr(String functionStr) {
    this.functionStr = functionStr;
  }

  public String getColumnNm() {
    return column.getName();
  }

  public boolean isFunctionSet() {
    return Validator.isStringValid(functionStr);
  }

  public boolean isAliasSet() {
    return Validator.isStringValid(alias);
  }

  /**
   * Returns the column's alias if it has one
   * @return the alias, or null if none is set
   */
  @Override
  public String getAlias() {
    return alias;
  }

  @Override
  public void setAlias(String alias) {
    this.alias = alias;
  }

  @Override
  public String toString() {
    return column.getName();
  }

  @Override
  public String getSelectLine() {
    // Each call rebuilds the line from the current state of this column through the builder held
    // since construction.
    return selectLineBldr.buildSelectLine(this);
  }
  /********************************************************************************************************************
   *
   * Identifiable implementation
   *
   *******************************************************************************************************************/

  @Override
  public void setName(String newName) {

  }

  @Override
  public String getName() {
    return getColumnNm();
  }

  public String getItemType() {
    return "Table Column";
  }

  @Override
  public String getId() {
    // The id equals the column name, so columns of the same name from different tables share an
    // id.
    return getName();
  }

  @Override
  public String getMapName() {
    return "QueryColumn";
  }

  @Override
  public String getDisplayClzNm() {
    return "Query Column";
  }

  @Override
  public String getDisplayClzPlural() {
    return "Query Columns";
  }

}
