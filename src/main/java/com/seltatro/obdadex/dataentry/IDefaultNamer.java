package com.seltatro.obdadex.dataentry;

import java.util.List;

/**
 * Just calculates then returns a name given a list of existing names.
 */
public interface IDefaultNamer {
  /**
   * Calculates a new name and returns it given a list of column names
   * currently used in a Table.
   * 
   * @param existingNames
   *          List of existing names, either column names or indexNames
   * @return next compatible column name given existing indexNames
   */
  String getNextName(List existingNames);
}
