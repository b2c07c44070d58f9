/*
 * Supplies the data-view helpers for one table: the list of values a cell may take, comparators
 * for sorting date columns, and the column list for a SELECT. Domain values come from an ENUM
 * column's definition or, when the user's FK option is on, from a query against the parent table
 * of a single-column foreign key. That query uses the connection settings held in the config.
 * Column existence on the server is delegated to a ServerColumnChecker that is built once in the
 * constructor.
 */
package com.seltatro.obdadex.db;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.list.DateComparator;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.util.LogUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

@Deprecated
public final class TableDataCtrl {
  private final Database db_;
  private final Table table_;
  private String sqlText;
  private JdbcConfig config_;
  /**
   * One comparator instance is shared by every date-like column returned from
   * getColumnComparators.
   */
  private final DateComparator dateComparator_ = new DateComparator();
  /**
   * Options of the current user; the boolean "tbl.data.vw.cbo.fk" decides whether foreign-key
   * domain lists are looked up at all.
   */
  private final OptionMgr tblDataVwOptMgr_;

  private Button disabledBtn;

  private Label statusLbl;

  private Object externalThreadObserver;

  private ITestResult sqlCmdResult;

  private ServerColumnChecker serverColumnChecker;

  public TableDataCtrl(Database db, Table table, String sqlText,
                       JdbcConfig config) {
    db_ = db;
    table_ = table;
    this.sqlText = sqlText;
    setConfig(config);
    serverColumnChecker = new ServerColumnChecker(config, this, table, sqlText, disabledBtn, statusLbl);
    DbUser user = UserLookup.getUser();
    // The option manager is read once here, so later changes to the user's options are not seen by
    // this instance.
    tblDataVwOptMgr_ = user.getOptionMgr("tbl.data.view.opt.mgr");
  }
  public void setConfig(JdbcConfig config) {
    config_ = config;
  }

  public void setDisabledBtn(Button disabledBtn) {
    this.disabledBtn = disabledBtn;
  }

  public void setStatusLabel(Label statusLbl) {
    this.statusLbl = statusLbl;
  }

  public List getDomainValues(String columnName) {
    Column column = table_.getColumn(columnName);
    // A column whose data type is ENUM gets its choices from its enum definition, while every
    // other column is resolved through foreign keys.
    if(column.getDataTypeId() == BasicTypesSvr.ENUM) {
      return getDomainValuesEnum(columnName);
    }
    return getDomainValuesFk(columnName);
  }

  /**
   * Returns null, not an empty list, when the FK option is off or no foreign key of this table has
   * the column among its child columns. Only parent keys of exactly one integer or string-like
   * column are used. Because the loop does not stop at a match, the last matching key wins when
   * several contain the column.
   */
  private List getDomainValuesFk(String colNm) {
    List domainValues = null;
    if(!tblDataVwOptMgr_.getBoolValue("tbl.data.vw.cbo.fk")) return domainValues;
    List fks = db_.getForeignKeyUtil().getFksForTable(table_, ForeignKey.CHILD_ID);
    Iterator it = fks.iterator();
    while(it.hasNext()) {
      ForeignKey fk = (ForeignKey)it.next();
      if(fk.getChildColumnsOld().contains(colNm)) {
        Table parentTable = fk.getParTbl();
        List parentCols = fk.getParentColumnsOld();
        if(parentCols.size() == 1) {
          String idColName = (String)parentCols.get(0);
          Column idCol = parentTable.getColumn(idColName);
          boolean intType = idCol.isIntegerColumn();
          boolean strType = idCol.getDataType().isStringLikeType();
          if(intType || strType) {
            // No user wildcard is given, so the description column is picked by the "name"/"desc"
            // rules alone; a parent without such a column falls back to showing its id.
            Column descCol = getDescCol(parentTable, null);
            if(descCol == null) descCol = idCol;
            if(descCol != null) {
              domainValues = getIdsForParent(parentTable,
                idCol, descCol);
            }
          }
        }
      }
    }
    return domainValues;
  }

  /**
   * Numbers the items from 1 and appends an empty entry with id "0" last. For an enum definition
   * 'S','M' this yields (1,S), (2,M), (0,'').
   */
  private List getDomainValuesEnum(String colNm) {
    List list = new ArrayList();
    Column column = table_.getColumn(colNm);
    String enumCsv = column.getEnumCsv();
    String[] items = enumCsv.split(",");
    for(int i = 0; i < items.length; i++) {
      String rawStr = items[i];
      // Removes every single quote, so a quoted item like 'S' becomes S.
      String cleanStr = rawStr.replaceAll("'", "");
      FkDataItem item = new FkDataItem(Integer.toString(i+1), cleanStr);
      list.add(item);
    }
    FkDataItem item = new FkDataItem("0", "''");
    list.add(item);
    return list;
  }

  public void startGetTableData() {
  }

  void startGetTableDataDispatch() {
  }

  private String getForEngNm(Identifiable idf) {
    return config_.getForEngNm(idf);
  }

  /**
   * Keys are column names; a null table or a table without date-like columns gives an empty map.
   */
  public Map getColumnComparators() {
    Map comparatorMap = new HashMap();
    if (table_ != null) {
      Iterator it = table_.values(Column.getClassName()).iterator();
      while (it.hasNext()) {
        Column column = (Column) it.next();
        if (column.getDataType().isDateLikeType()) {
          comparatorMap.put(column.getName(), dateComparator_);
        }
      }
    }
    return comparatorMap;
  }

  /**
   * Builds a comma-separated list of the formatted names of the table's
   * columns that exist on the server.
   * @return column list for use in a SELECT statement
   */
  public String getColumnNameSql() {
    // Columns missing on the server are skipped, so for columns A, B, C with B absent the result
    // is "A, C" using the config's name formatting; no matching columns gives "".
    StringBuilder sb = new StringBuilder();
    List<Column> columns = table_.getColumns();
    for (Column column : columns) {
      boolean existsOnServer = getColumnExistsOnServer(column);
      if (existsOnServer) {
        String sqlColName = config_.getFormattedName(column);
        if (sb.length() > 0) {
          sb.append(", ");
        }
        sb.append(sqlColName);
      }
    }
    return sb.toString();
  }

  public boolean getColumnExistsOnServer(Column column) {
    return serverColumnChecker.getColumnExistsOnServer(column);
  }

  /**
   * Reads id/description pairs from the parent table, ordered by description.
   */
  private List getIdsForParent(Table parentTable, Column idColumn, Column descColumn) {
    List ids = new ArrayList();
    String tblForEngNm = getForEngNm(parentTable);
    String parTblPrefix = tblForEngNm + ".";
    // Column names are qualified with the parent table's name for the current engine, for example
    // PARENT.ID.
    String idColSql = parTblPrefix + config_.getDbms().getFormattedName(idColumn.getName());
    String descColSql = parTblPrefix + config_.getDbms().getFormattedName(descColumn.getName());
    Connection conn = null;
    // Produces SELECT t.id, t.desc FROM t ORDER BY t.desc, so the list comes back sorted by
    // description.
    String sql = "SELECT " + idColSql + ", " + descColSql + "\nFROM " + tblForEngNm + "\nORDER BY " + descColSql;
    try {
      conn = ConnectionFactory.getConnection(config_);
      ResultSet rs = ConnectionFactory.doSql(conn, sql);
      while(rs.next()) {
        // Values are read by the unqualified column name, not by position.
        String strId = rs.getString(idColumn.getName());
        String desc = strId;
        // With MS Access a failed description read is only logged, and the id then stands in as
        // the description.
        if(config_.isMsAccess()) {
          try {
            desc = rs.getString(descColumn.getName());
          } catch(Exception e) {
            LogUtil.logErr("JdbcDbTableCtrl.ODBC.err: " + e.getMessage());
          }
        } else {
          desc = rs.getString(descColumn.getName());
        }
        FkDataItem fkDataItem = new FkDataItem(strId, desc);
        ids.add(fkDataItem);
      }
    } catch(Exception e) {
      System.out.println("JdbcDbTableCtrl.parentIds.error: " + e.getMessage());
    } finally {
      if(conn != null) {
        try {
          conn.close();
        } catch(Exception e) {
          System.out.println("JdbcDbTablCtrl.parentIds Conn Close Err:" + e.getMessage());
        }
      }
    }
    return ids;
  }

  /**
   * Preference order: the wildcard if given, an exact "name", an exact "desc", then any name
   * containing "name" or "desc". For columns ID, CUST_NAME, DESCRIPTION the exact checks fail and
   * CUST_NAME is chosen; null comes back if nothing matches.
   */
  private Column getDescCol(Table table, String userWildCard) {
    Column column = null;
    if(userWildCard != null) {
      column = getColumnContainsName(table, userWildCard);
    }
    if(column == null) {
      column = getColumnWithName(table, "name");
    }
    if(column == null) {
      column = getColumnWithName(table, "desc");
    }
    if(column == null) {
      column = getColumnContainsName(table, "name");
    }
    if(column == null) {
      column = getColumnContainsName(table, "desc");
    }
    return column;
  }

  /**
   * Case-insensitive exact match; the first match in the table's column order is returned, or
   * null.
   */
  public Column getColumnWithName(Table table, String name) {
    Column matchColumn = null;
    Iterator it = table.values(Column.getClassName()).iterator();
    while(it.hasNext() && matchColumn == null) {
      Column column = (Column)it.next();
      if(column.getName().equalsIgnoreCase(name)) {
        matchColumn = column;
      }
    }
    return matchColumn;
  }

  /**
   * Case-insensitive substring match; the first column whose name contains the text is returned,
   * or null.
   */
  public Column getColumnContainsName(Table table, String name) {
    Column matchColumn = null;
    name.toLowerCase();
    Iterator it = table.values(Column.getClassName()).iterator();
    while(it.hasNext() && matchColumn == null) {
      Column column = (Column)it.next();
      String colNameLc = column.getName().toLowerCase();
      if(colNameLc.contains(name.toLowerCase())) {
        matchColumn = column;
      }
    }
    return matchColumn;
  }

  public void threadDone(Object threadWorker) {
  }

}
