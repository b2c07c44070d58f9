package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.db.DbValue;
import com.seltatro.obdadex.db.RowDataCtrl;
import com.seltatro.obdadex.db.TableDataCtrl;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.dataEdit.DbValueWidgetGroup;
import com.seltatro.obdadex.fx.db.worker.sql.SqlWorker;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.MathUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

@Deprecated
public final class DbRowEditPanelCtrl {
  /**
   * Widget groups are not built here; setConfig builds them, and only when the new config differs
   * from the one held before.
   */
  public DbRowEditPanelCtrl(Table table) {
    table_ = table;
    db_ = table_.getSchema().getDatabase();
    initRowCtrl();
  }

  public void setConfig(JdbcConfig config) {
    // This must be computed before config_ is overwritten, or the comparison would always see
    // equal configs and the widgets would never be rebuilt.
    boolean hasChanged = !MathUtil.isEquivalent(config_, config);
    config_ = config;
    rowDataCtrl_.setConfig(config_);

    // tableCtrl_ supplies column domain values. Without a config it stays null and every widget
    // group gets a null domain list.
    if (isConfigSet()) {
      tableCtrl_ = new TableDataCtrl(db_, table_, null, config_);
    } else {
      tableCtrl_ = null;
    }

    // Rebuilding replaces every widget group, so values typed into the old widgets are dropped. An
    // unchanged config keeps them.
    if (hasChanged || widgetGroups_ == null) {
      buildWidgetGroups();
    }
  }

  private void initRowCtrl() {
    rowDataCtrl_ = new RowDataCtrl(table_);
    // This runs from the constructor before the setters, so the button and label passed here are
    // still null. That is why each start method passes the button again.
    rowDataCtrl_.setDisabledBtn(disabledBtn_);
    rowDataCtrl_.setStatusLabel(statusLbl_);
    // Use this object so we can tell when our thread is done.
    rowDataCtrl_.setThreadObserver(this);
  } // initRowCtrl()

  public void setCurrentValues(Map currentValues) {
    rowDataCtrl_.setCurrentValues(currentValues);
  }

  public void setSelectedGridColumn(int selectedGridCol) {
    selectedGridCol_ = selectedGridCol;
  }

  public int getSelectedGridCol() {
    return selectedGridCol_;
  }

  /**
   * Only usable once your context has resumed after starting insert. You
   * have begun to insert and now you want to know the state of the sql insert
   * command.
   * @return the SQL result if the insert has already happened
   */
  public ITestResult getSqlCmdResult() {
    return sqlCmdResult_;
  }

  /**
   * The button that must be "greyed out" during DB activity
   */
  public void setDisabledBtn(Button disabledBtn) {
    disabledBtn_ = disabledBtn;
  }

  public void setStatusLabel(Label statusLbl) {
    statusLbl_ = statusLbl;
  }

  public void setThreadObserver(Object threadObserver) {
    externalThreadObserver_ = threadObserver;
  }

  public RowDataCtrl getRowCtrl() {
    return rowDataCtrl_;
  }

  public Map<String, DbValue> getCurrentValues() {
    return rowDataCtrl_.getCurrentValues();
  }

  public Object getCurrentValue(String columnName) {
    return rowDataCtrl_.getCurrentValueObject(columnName);
  }

  public List getWidgetGroups() {
    return widgetGroups_;
  }

  /**
   * Puts all the gui entry aids back to their original values.
   */
  public void resetWidgets() {
    for (Object item : widgetGroups_) {
      DbValueWidgetGroup group = (DbValueWidgetGroup) item;
      group.reset();
    }
  }

  /**
   * Summates the heights of all entry aids and calculates the desired
   * rectangle.
   * @return a Rectangle that describes a panel that should fit all aids.
   */
  public Rectangle getPreferredBounds() {
    // The width is always PREFERRED_WIDTH. Only the height grows: three groups 30 high give 350 by
    // 90.
    int narrowestWidth = PREFERRED_WIDTH;
    int totalHeight = 0;

    for (int i = 0; i < widgetGroups_.size(); i++) {
      DbValueWidgetGroup group = (DbValueWidgetGroup) widgetGroups_.get(i);

      int height = group.getHeight();
      totalHeight += height;
    }

    return new Rectangle(narrowestWidth, totalHeight);
  } // getPreferredBounds()

  /**
   * Use this method if you want to insert a row to the db.
   */
  public ITestResult startInsert() {
    // An invalid form is returned as a failed result and the row controller is never asked to
    // insert.
    ITestResult result = validateGuiValues();
    if (result.getPassed()) {
      Map<String, DbValue> newDbValues = getGuiDbValues();

      // Just to make sure disabledBtn_ is set.
      rowDataCtrl_.setDisabledBtn(disabledBtn_);

      result = rowDataCtrl_.startRowInsert(newDbValues);
    }
    return result;
  }

  /**
   * Use this method if you want to update the grid's current row in the db.
   */
  public ITestResult startUpdate() {
    ITestResult result = validateGuiValues();
    if (result.getPassed()) {
      Map newDbValues = getGuiDbValues();

      // Just to make sure disabledBtn_ is set.
      rowDataCtrl_.setDisabledBtn(disabledBtn_);

      result = rowDataCtrl_.startRowUpdate(newDbValues);
    }
    return result;
  }

  /**
   * Use this method if you want to delete the grid's current row in the db.
   */
  public ITestResult startDelete() {
    // Just to make sure disabledBtn_ is set.
    rowDataCtrl_.setDisabledBtn(disabledBtn_);

    // Delete reads no widget values, so it skips GUI validation entirely.
    return rowDataCtrl_.startRowDelete();
  }

  /**
   * Builds this table's insert command string from the values
   * currently stored in all widgets. Note: This does not perform an INSERT.
   * @return the insert command for this table
   */
  public String getInsertSql() {
    Map newDbValues = getGuiDbValues();
    return rowDataCtrl_.getInsertSql(newDbValues);
  }

  /**
   * Builds this table's update command string from the values
   * currently stored in all widgets. Note: This does not perform an update.
   * <p>
   * @return the update command for this table
   */
  public String getUpdateSql() {
    Map newDbValues = getGuiDbValues();
    return rowDataCtrl_.getUpdateSql(newDbValues);
  }

  /**
   * Builds this table's delete command string. Note: This does not perform
   * a delete.
   * <p>
   * @return the delete command for this table
   */
  public String getDeleteSql() {
    return rowDataCtrl_.getDeleteSql();
  }

  /**
   * Put these GUI fields into a List in the same order as the table's
   * columns.
   */
  private void buildWidgetGroups() {
    widgetGroups_ = new ArrayList<>();

    // i is the column index, matched against selectedGridCol_. At most one group wants focus, and
    // an index outside the column range focuses none.
    int i = 0;
    for (Column column : table_.getColumns()) {
      DbValue dbValue = getCurrentValues().get(column.getName());

      // Each column's DbValue must already be in the current values, because its column name is
      // read here.
      List domainValues = tableCtrl_ != null
          ? tableCtrl_.getDomainValues(dbValue.getColumn().getName())
          : null;
      DbValueWidgetGroup widgetGroup = new DbValueWidgetGroup(dbValue, domainValues);

      widgetGroups_.add(widgetGroup);
      if (i == selectedGridCol_) {
        widgetGroup.setWantsFocus(true);
      }
      i++;
    }
  } // buildWidgetGroups()

  /**
   * Builds a Map of the data entered into the GUI fields.
   * @return a new Map of the current data in the dialog's entry aid fields,
   * keyed by widget group name and laid out in the same order as the entry
   * aids themselves.
   */
  private Map<String, DbValue> getGuiDbValues() {
    // LinkedHashMap keeps the widget order, which is the table's column order, for building SQL.
    Map<String, DbValue> guiDbValues = new LinkedHashMap<>();

    for (Object item : getWidgetGroups()) {
      DbValueWidgetGroup widgetGroup = (DbValueWidgetGroup) item;
      DbValue newDbValue = widgetGroup.getCurrentValue();

      // A null value is only logged. It is still stored, so the key is present with a null value.
      if (newDbValue == null) {
        LogUtil.logErr("DbRowEditPanelCtrl.widgetGroup: " + widgetGroup.getName() + " has NULL dbValue");
      }
      guiDbValues.put(widgetGroup.getName(), newDbValue);
    } // for

    return guiDbValues;
  } // getGuiDbValues()

  /**
   * Check each GUI field's current value to make sure it meets
   * column constraints etc.
   *
   * @return a DataEntryResult with aggregation information -
   * all error messages from all edit aids that are outside constraints
   */
  private ITestResult validateGuiValues() {
    ITestResult result = new DataEntryResult(true);

    StringBuilder sb = new StringBuilder();
    for (Object item : getWidgetGroups()) {
      DbValueWidgetGroup widgetGroup = (DbValueWidgetGroup) item;
      ITestResult widgetResult = widgetGroup.validateCurrentValue();
      if (!widgetResult.getPassed()) {
        // Messages are separated, not terminated, by newlines: two failures "a" and "b" give
        // "a\nb".
        if (sb.length() > 0) {
          sb.append("\n");
        }
        sb.append(widgetResult.getDetail());
      }
    } // for

    if (sb.length() > 0) {
      result = new DataEntryResult(false, sb.toString());
    }

    return result;
  } // validateGuiValues()

  public boolean isConfigSet() {
    return config_ != null;
  }

  /////////////////////////////////////////////////////////////////////////
  // ThreadObserver methods
  public void threadDone(Object threadWorker) {
    // The result is copied only when the worker reports completion. Until then getSqlCmdResult
    // returns null.
    sqlCmdResult_ = rowDataCtrl_.getSqlCmdResult();
    SqlWorker.notifyThreadDone(externalThreadObserver_, threadWorker);
  }

  /////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////
  // Private fields
  private final Database db_;
  private final Table table_;
  private JdbcConfig config_;

  private RowDataCtrl rowDataCtrl_;
  private TableDataCtrl tableCtrl_ = null;

  // The class that contains the gui field, its label, and a "source of truth"
  // object that holds the current value in the gui field.
  private List widgetGroups_;

  /**
   * The button that must be "greyed out" during DB activity
   */
  private Button disabledBtn_;
  private Label statusLbl_;
  private ITestResult sqlCmdResult_;
  private Object externalThreadObserver_;
  // Used to force a specific column's text component to get focus upon dialog
  // display.
  private int selectedGridCol_;

  /**
   * This is the fixed width reported by getPreferredBounds.
   */
  public static final int PREFERRED_WIDTH = 350;
  /////////////////////////////////////////////////////////////////////////
} // class
