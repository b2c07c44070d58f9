package com.seltatro.obdadex.dataentry;

import java.util.List;

/**
 * Using list of current column names within a Table, determine the next
 * untitled_x column name given a List of taken column names.
 */
public final class UntitledNamer implements IDefaultNamer {
  public static final String PREFIX = "untitled";

  /**
   * Calculates a new name and returns it given a list of column names
   * currently used in a Table.
   * 
   * @param existingNames
   *          List of existing names, either column names or indexNames
   * @return next compatible column name given existing indexNames
   */
  @Override
  public String getNextName(List existingNames) {
    boolean found = false;
    int size = existingNames.size();
    // Only suffixes from size-1 down to 0 are checked. For ["untitled_0","id"], _1 is missing and
    // _0 is found, giving "untitled_1". An empty list gives "untitled_0".
    int i = size - 1;
    while (!found && i >= 0) {
      String findStr = PREFIX + "_" + i;
      // i ends at -1 if no untitled name was found.
      if (existingNames.contains(findStr)) {
        found = true;
      } else {
        i--;
      }
    }
    // If nothing is found, i is -1, so nextId is 0.
    int nextId = i + 1;
    String nextName = PREFIX + "_" + nextId;
    // Suffixes at or above the list size are not probed above, so one of them may be taken.
    while (existingNames.contains(nextName)) {
      nextName = PREFIX + "_" + ++nextId;
    }
    return nextName;
  } // getNextName()
}
