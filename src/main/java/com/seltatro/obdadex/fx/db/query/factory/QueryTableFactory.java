/*
 * Wraps each table in a QueryTable bound to the given query and registers it through the query's
 * addQueryTable, which notifies the query's observers once per table. The returned list keeps the
 * input order and is empty for an empty input.
 */
package com.seltatro.obdadex.fx.db.query.factory;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

public class QueryTableFactory {
  public List<QueryTable> createQueryTables(DbQuery query, List<Table> tables) {
    List<QueryTable> queryTables = new ArrayList<>();
    for(Table table : tables) {
      queryTables.add(createQueryTable(query, table));
    }
    return queryTables;
  }

  public QueryTable createQueryTable(DbQuery query, Table table) {
    QueryTable queryTable = new QueryTable(query, table);
    query.addQueryTable(queryTable);
    return queryTable;
  }
}
