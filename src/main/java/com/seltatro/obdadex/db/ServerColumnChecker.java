package com.seltatro.obdadex.db;

import com.seltatro.obdadex.db.table.data.ITableDataQueryBuilder;
import com.seltatro.obdadex.db.table.data.TableDataQueryBuilderFactory;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.HashSet;
import java.util.Set;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Matches the current table design with the server-side object.
 * 
 * ServerColumnChecker uses either a passed SQL statement or,
 * if a table is given, a column list query generated for
 * that table.  Column names are kept in lower case in a Set.
 */
public class ServerColumnChecker {
	// Full set of columns from the server
	private final Set<String> serverColumnNames = new HashSet();
	// Sql worker thread
	private Object sqlWorker;
	// SQL text used in the query
	private String sqlText;
	// Controller object that created this service
	private final TableDataCtrl tableDataCtrl;

	/**
	 * Sets the config and table, and generates a SQL
	 * statement that can be executed by this thread.
	 * 
	 * @param config
	 * Server configuration which defines the database
	 * type and connection information.
	 * @param tableDataCtrl
	 * Controller object that called for the constructor
	 * to be instantiated.
	 * @param table
	 * Table for which column information will be gathered
	 * from the database server.
	 * @param sqlText
	 * Pre-configured SQL statement provided instead
	 * of table.
	 */
	public ServerColumnChecker(JdbcConfig config, 
			TableDataCtrl tableDataCtrl, Table table, String sqlText,
			Button disabledBtn, Label statusLbl) {
		this.tableDataCtrl = tableDataCtrl;
		this.sqlText = sqlText;
		
		// If a table is passed in, generate our own SQL
		if (table != null) {
			ITableDataQueryBuilder tableDataQueryBuilder = TableDataQueryBuilderFactory.getTableDataQueryBuilder(
					config.getDbms());
			// A given table overrides the passed sqlText, which is then used only when table is
			// null.
			this.sqlText = tableDataQueryBuilder.getColumnListQueryText(config.getForEngNm(table));
		}
	}
	
	/**
	 * Clears all column names if the table has been
	 * updated in some way.
	 */
	public void refreshServerColumns()
	{
		// After a clear, every column is reported missing until the set is filled again.
		serverColumnNames.clear();
	}
	
	/**
	 * Returns true if the column exists on the server.
	 * The lookup uses the column name in lower case.
	 * 
	 * @param column
	 * Column object which we're searching for
	 */
	public boolean getColumnExistsOnServer(Column column) {
		// Names are compared in lower case, so the set must hold lower-case names for lookups to
		// match.
		return serverColumnNames.contains(column.getName().toLowerCase());
	}

	/**
	 * Receives thread completion messages; does nothing.
	 * 
	 * @param threadWorker
	 * Worker thread which has just completed.
	 */
	public void threadDone(Object threadWorker) {
	}
}
