package com.seltatro.obdadex.db;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.test.ITestResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks whether a column can be removed from a table, which is not
 * allowed while the column is used in unique constraints.
 */
public class ColumnRemoveUC_Checker
{
  public static final String CLS_NM = UniqueConstraint.getClassName();

  public ITestResult isOkToRemove(Table table, Column column)
  {
    // Starts as a passing result, and fails only if the column appears in at least one unique
    // constraint.
    ITestResult result = new DataEntryResult();
    String colNm = column.getName();
    List inUCs = new ArrayList();
    for(UniqueConstraint uc: table.getUniqueConstraints())
      if(uc.contains(column))
        inUCs.add(uc.getName());
    if(!inUCs.isEmpty())
    {
      // Every constraint that holds the column is listed, so the user can remove all of them at
      // once.
      String msg = "Column '" + colNm + "' can not be removed while used in unique constraints: " + inUCs.toString() + "\nRemove the unique constraints first.";
      result = new DataEntryResult(false, msg);
    }
    return(result);
  }
}
