/*
 * Keeps table data as two-dimensional arrays in one process-wide map, keyed by string.
 * removeTblData takes a table's dot-notation name as the key, so data meant for it must be stored
 * under that same string.
 */
package com.seltatro.obdadex.db;

import com.seltatro.obdadex.element.db.Table;

import java.util.HashMap;
import java.util.Map;

public class TableDataStore {
  private static TableDataStore instance__ = new TableDataStore();

  private Map<String, Object [][]> dataMap_ = new HashMap<>();


  private TableDataStore() {}

  public static TableDataStore getInstance() {
    return instance__;
  }

  public void setData(String key, Object[][] data) {
    // A second put with the same key replaces the earlier array.
    dataMap_.put(key, data);
  }

  public Object[][] getData(String key) {
    return dataMap_.get(key);
  }

  public void removeTblData(Table tbl) {
    String dotNote = tbl.getDotNote();
    if(dataMap_.containsKey(dotNote)) {
      dataMap_.remove(dotNote);
    }
  }
  public void clear() {
    dataMap_.clear();
  }

}
