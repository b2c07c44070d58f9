package com.seltatro.obdadex.sql.show;

/**
 * Types of show sql actions.
 */
public enum EShowSqlType {
  /**
   * TABLE_DATA has no case in ShowSqlCtrl.getSql and gets the not-found text.
   */
  CREATE, UPDATE, INSERT, DELETE, TABLE_DATA;
}
