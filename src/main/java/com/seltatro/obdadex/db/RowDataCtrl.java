package com.seltatro.obdadex.db;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.worker.sql.SqlWorker;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.MathUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * <b>RowDataCtrl</b> executes SQL statements needed for
 * data entry on a single table row.
 *
 */
public final class RowDataCtrl {
	// Initialized data
	private final Table table_;	
	// Configuration data
	private JdbcConfig config_;
	private SqlGenerator sqlGenerator_;
	// Values returned from DB query
	private Map<String, DbValue> currentValues_ = null;
	// Data that changes between SQL strings
	private Button disabledBtn;
	private Label statusLbl;
	private String msgTitle;
	private String msgPrefix;
	private String fullMsg;
	private ITestResult sqlCmdResult;
	// Thread usage
	private Object externalThreadObserver;
	
	/**
	 * Constructs a row controller for the given table.
	 * 
	 * @param table 
	 * The table which this RowDataCtrl belongs to
	 */
	public RowDataCtrl(Table table) {
		table_ = table;
	}

	/**
	 * Set database configuration and create SqlGenerator.
	 * 
	 * @param config 
	 * The JDBC configuration to set
	 */
	public void setConfig(JdbcConfig config) {
		config_ = config;
		// The SQL generator always follows the config, so isConfigSet alone guards every later use
		// of sqlGenerator_.
		if (config_ != null)
			sqlGenerator_ = new SqlGenerator(config_.getDbms());
		else
			sqlGenerator_ = null;
	}

	/**
	 * Sets the current DbValues "old" map that was read from the server
	 */
	public void setCurrentValues(Map<String, DbValue> currentValues) {
		currentValues_ = currentValues;
	}
	
	/**
	 * Returns the current DbValues "old" map that was read from the server
	 */
	public Map<String, DbValue> getCurrentValues() {
		return currentValues_;
	}
	
	/**
	 * Returns a value from the current DbValues "old" map
	 */		
	public DbValue getDbValue(String columnName) {
		// This throws if no values have been set, whereas getCurrentValueObject returns null in
		// that case.
		return currentValues_.get(columnName);
	}
	
	/**
	 * Returns an object from a value in the current DbValues "old" map
	 */	
	public Object getCurrentValueObject(String columnName) {
		// Get orig. value for comparison
		Object valObject = null;
		if (currentValues_ != null) {
			DbValue value = currentValues_.get(columnName);
			if (value != null) valObject = value.getValueObject();
		}
		return valObject;
	}

	/**
	 * Returns the stored SQL command result.
	 */
	public ITestResult getSqlCmdResult() {
		return sqlCmdResult;
	}

	/**
	 * Sets the button that was disabled by the editor.
	 * It is handed to SqlWorker when a SQL command is started.
	 * 
	 * @param disabledBtn
	 * Pressed button which needs to be disabled.
	 */
	public void setDisabledBtn(Button disabledBtn) {
		this.disabledBtn = disabledBtn;
	}
	
	/**
	 * Sets the label to use with the current
	 * disabled button
	 */
	public void setStatusLabel(Label statusLbl) {
		this.statusLbl = statusLbl;
	}

	/**
	 * Sets the thread observer.
	 */
	public void setThreadObserver(Object threadObserver) {
		externalThreadObserver = threadObserver;
	}
	
	/**
	 * Generates the INSERT statement for the given values
	 * and starts its execution.
	 * 
	 * @return
	 * A DataEntryResult object containing a true
	 * test result if SQL execution started ok
	 * or false if not.
	 */
	public ITestResult startRowInsert(Map<String, DbValue> dbValues) {
		// Every start method returns the same not-set result before touching sqlGenerator_,
		// because it is null without a config.
		if (!isConfigSet()) return getConfigNotSetResult();
		
		// Build response message for final step
		msgPrefix = ResMgr.getCommonValue("insert.success.into.table") + table_.getName();
		msgTitle = ResMgr.getCommonValue("insert.success.title");
		
		// Associate VALUES clause with INSERT INTO msg
		String sql = getInsertSql(dbValues);
		// This requires sql to contain SqlGenerator.VALUES_STR, which getInsertSql always emits.
		String valueStr = getInsertedValueStr(sql);
		fullMsg = msgPrefix + "\n" + valueStr;
		// Execution is handed to a worker, so the result returned here means only that the SQL was
		// generated, not that it succeeded.
		startSqlWorker(sql);
		
		// Here we define success by having sql generated without error.
		ITestResult result = new DataEntryResult(true, msgTitle, msgPrefix);
		return result;
	}

	/**
	 * Generates the UPDATE statement for the given values
	 * and starts its execution, provided at least one value
	 * was changed.
	 * 
	 * @return
	 * A DataEntryResult object containing a true
	 * test result if SQL execution started ok
	 * or false if not.
	 */
	public ITestResult startRowUpdate(Map newDbValues) {
		if (!isConfigSet()) return getConfigNotSetResult();

		// Ensure there are actually modified values (if not, we go no further) 
		ITestResult changedResult = ensureValuesChanged(newDbValues);
		// With no changed values, nothing is generated or run and the failure result goes straight
		// back to the caller.
		if (!changedResult.getPassed()) return changedResult;
		
		String msg = ResMgr.getCommonValue("update.success.table") + ": " + table_.getName();
		String title = ResMgr.getCommonValue("update.success.title");
		boolean passed = true;

		// Generate and run the command to update the values
		String sql = getUpdateSql(newDbValues);
		// With nothing to set (only auto-number values changed), nothing is run.
		if (sql.isEmpty()) return new DataEntryResult(false, ResMgr.getCommonValue("values.not.modified.err"));
		// The worker is given this controller, and its completion arrives through threadDone.
		startSqlWorker(sql);
		
		ITestResult result = new DataEntryResult(passed, title, msg);
		return result;
	}
	
	/**
	 * Generates the DELETE statement for the current record
	 * and starts its execution.
	 * 
	 * @return - DataEntryResult indicating success or failure of the
	 * delete SQL generation along with an appropriate message.
	 */
	public ITestResult startRowDelete() {
		if (!isConfigSet()) return getConfigNotSetResult();
			 
		String msg = ResMgr.getCommonValue("delete.success.table") + ": " + table_.getName();
		String title = ResMgr.getCommonValue("delete.success.title");
		boolean passed = true;
	
		// Generate and run the final command to delete the record.
		String sql = getDeleteSql();
		startSqlWorker(sql);
		
		ITestResult result = new DataEntryResult(passed, title, msg);
		return result;
	}
	
	/**
	 * Begins SQL execution.
	 * 
	 * @param sql - SQL text which should be executed.
	 */
	private void startSqlWorker(String sql) {
		SqlWorker sqlWorker = new SqlWorker();
		// The button and label are read when the worker starts, so they must be set before a start
		// method is called.
		sqlWorker.setDisabledButton(disabledBtn);
		sqlWorker.setStatusLabel(statusLbl);
		sqlWorker.startSqlCmd(sql, this);
	}

	/**
	 * Generates only the SQL portion that will delete the record.
	 * 
	 * @return String containing the SQL that will delete the 
	 * record that is currently visible.
	 */
	public String getDeleteSql() {
		String sql =  isConfigSet() ?
				sqlGenerator_.getDeleteSql(table_, currentValues_) : "";
		return sql;
	}

	/**
	 * Generates only the SQL portion that will be used to insert the new values into a table.
	 * 
	 * @return String containing the SQL that will create the new record.
	 */
	public String getInsertSql(Map<String, DbValue> dbValues) {
		String sql = "";
		if (isConfigSet())
		{
			Map filteredValues = new LinkedHashMap();
			for (DbValue dbValue : dbValues.values()) {
				Column column = dbValue.getColumn();
				// Autonumber columns and values not marked as on the server are left out, so the
				// server fills them in. The LinkedHashMap keeps the insertion order.
				if (dbValue.getIsOnServer() && !column.getAutoNumber())
					filteredValues.put(dbValue.getName(), dbValue);
			}
			sql = sqlGenerator_.getInsertSql(table_, new ArrayList<DbValue>(filteredValues.values()));
		}
		return sql;
	}

	/**
	 * Generates only the SQL portion that will be used to update the new values into a table.
	 * 
	 * @return String containing the SQL that will update the record.
	 */
	public String getUpdateSql(Map newDbValues) {
		String sql = isConfigSet() ?
				sqlGenerator_.getUpdateSql(table_, currentValues_, newDbValues) : "";
		return sql;
	}

	/**
	 * Get VALUES portion from a full INSERT INTO statement
	 * for use on the final confirmation message.
	 * 
	 * @return String including only the VALUES clause.
	 */
	private String getInsertedValueStr(String fullSql) {
		String valueStr = "";
		String findStr = SqlGenerator.VALUES_STR;
		// If the marker is missing, indexOf gives -1 and substring throws, so an empty string is
		// returned.
		int start = fullSql.indexOf(findStr);
		try {
			valueStr = fullSql.substring(start, fullSql.length());
		} catch (Exception e) {
			System.out.println("JdbcRowCtrl.insertValue: " + e.getMessage());
		}
		return valueStr;
	}

	/**
	 * Compares the new values with the current "old" values
	 * read from the server.
	 * 
	 * @return - DataEntryResult indicating if the values were changed
	 * or not along with an appropriate message.
	 */
	private ITestResult ensureValuesChanged(Map newDbValues) {
		ITestResult result = new DataEntryResult(false, 
				ResMgr.getCommonValue("values.not.modified.err"));
		Iterator it = newDbValues.values().iterator();
		// The loop stops at the first changed value. Every new value needs a matching old entry,
		// or getValueObject fails on null.
		while (it.hasNext() && !result.getPassed()) {
			DbValue newDbValue = (DbValue) it.next();
			DbValue oldDbValue = currentValues_.get(newDbValue.getName());
			Object newObj = newDbValue.getValueObject();
			Object oldObj = oldDbValue.getValueObject();
			if (!MathUtil.isEquivalent(newObj, oldObj))
				result = new DataEntryResult(true);
		}
		return result;
	}
	
	/**
	 * Returns true if database configuration has
	 * been defined previously.
	 */
	private boolean isConfigSet() {
		// Only the config is checked. Table and current values are assumed to have been supplied
		// already.
		return config_ != null;
	}
	
	/**
	 * Returns error DataEntryResult indicating that the
	 * database configuration has not yet been set.
	 */
	private ITestResult getConfigNotSetResult() {
		String msg = ResMgr.getCommonValue("connection.not.defined");
		ITestResult result = new DataEntryResult(false, msg);
		return result;
	}

	/**
	 * Receives thread completion messages: keeps the worker's result and
	 * passes the news on to the thread observer.
	 * 
	 * @param threadWorker
	 * Worker thread which has just completed.
	 */
	public void threadDone(Object threadWorker) {
		sqlCmdResult = ((SqlWorker) threadWorker).getCmdResult();
		SqlWorker.notifyThreadDone(externalThreadObserver, this);
	}
	
}
