package com.seltatro.obdadex.sql.show;

import com.seltatro.obdadex.element.db.Table;

/**
 * Simple builder hook for the show table sql actions.
 */
public interface IShowTableSqlActionBuilder {

  /**
   * Builds the type of show sql action for table.
   */
  Object buildAction(Table table, 
      EShowSqlType showType);
}
