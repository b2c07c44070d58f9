/*
 * Each test creates a rowdata_item table on the server and a model table that mirrors it, then
 * sends edits through RowDataCtrl or the row form and reads the real rows back over the test's own
 * JDBC connection. createTable runs before each test and dropTable after it, so each test starts
 * with an empty table. Insert, update and delete each run asynchronously, and awaitRun is the wait
 * between a step and the rows check that follows it. The form test checks that invalid input is
 * refused and that nothing reaches the server.
 */
package com.seltatro.obdadex.db;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.dataentry.DbRowEditPanelCtrl;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.dataEdit.DbValueWidgetGroup;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.ResMgr;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.TextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/**
 * A table's rows edited through RowDataCtrl and the row form, on the local PostgreSQL server.
 */
class RowDataCtrlTest {
	/**
	 * The same settings go to the connection manager, to every controller and form, and to the
	 * test's own connection, so all of them reach the one database named test.
	 */
	private static final JdbcConfig CONFIG = new JdbcConfig(Dbms.getDbms(DbmsType.POSTGRESQL), "localhost", 5432,
			"test", "postgres", "", false, "");

	/**
	 * Opened in createTable and closed in dropTable after the drop; used for the DDL and to read
	 * rows back.
	 */
	private Connection conn_;
	/**
	 * Kept in step with the CREATE TABLE below: same names, types, length, nullability and key,
	 * with item_id as the key.
	 */
	private Table table_;

	@BeforeEach
	void createTable() throws Exception {
		// The SQL worker reports on the JavaFX thread; the model reads the user's options.
		FxToolkit.registerPrimaryStage();
		AppOLD.startup(null, AppOLD.MODE_REGULAR);
		ConnMgr.getInstance().setCurrentCfg(CONFIG);
		conn_ = ConnectionFactory.getConnection(CONFIG);
		try (Statement st = conn_.createStatement()) {
			// The table is created for each test and dropped after it, so rows() starts empty
			// every time.
			st.execute("CREATE TABLE rowdata_item (item_id INT PRIMARY KEY, label VARCHAR(10) NOT NULL, qty INT)");
		}
		Database db = new Database("test");
		Schema schema = new Schema("public");
		db.add(schema);
		table_ = new Table("rowdata_item");
		schema.add(table_);
		// The fourth argument matches the NULL rule of the real column: only qty passes true, and
		// qty is the one column without NOT NULL.
		table_.add(new Column("item_id", Types.INTEGER, null, false));
		// Length 10 as in VARCHAR(10); the form test types "eleven long", which is 11 characters,
		// to go over it.
		table_.add(new Column("label", Types.VARCHAR, 10, false));
		table_.add(new Column("qty", Types.INTEGER, null, true));
		List<String> pkColNames = new ArrayList<>(List.of("item_id"));
		table_.setPrimaryKey(new PrimaryKey("rowdata_item_pkey", pkColNames));
	}

	@AfterEach
	void dropTable() throws Exception {
		try (Statement st = conn_.createStatement()) {
			st.execute("DROP TABLE rowdata_item");
		}
		// Closed only after the drop, which needs this connection.
		conn_.close();
	}

	/**
	 * One row as typed text keyed by column name, in table order; an empty string is a blank
	 * input, so the update's blank qty is stored as NULL and read back as "1 pear null".
	 */
	private Map<String, DbValue> values(String id, String label, String qty) {
		Map<String, DbValue> values = new LinkedHashMap<>();
		values.put("item_id", new DbValue(table_.getColumn("item_id"), id));
		values.put("label", new DbValue(table_.getColumn("label"), label));
		values.put("qty", new DbValue(table_.getColumn("qty"), qty));
		return values;
	}

	/**
	 * currentValues is the row as it stands before the edit; the insert passes null because there
	 * is no row yet, while the update and delete pass the values of row 1.
	 */
	private RowDataCtrl rowCtrl(Map<String, DbValue> currentValues) {
		RowDataCtrl rowCtrl = new RowDataCtrl(table_);
		rowCtrl.setConfig(CONFIG);
		rowCtrl.setCurrentValues(currentValues);
		return rowCtrl;
	}

	/** Waits for the SQL that the controller started, which must have run. */
	private static void awaitRun(RowDataCtrl rowCtrl, ITestResult started) throws Exception {
		assertTrue(started.getPassed(), started.getDetail());
		// The result stays null until the asynchronous run reports back, so polling for it is the
		// wait; after 20 seconds waitFor throws instead of returning.
		WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> rowCtrl.getSqlCmdResult() != null);
		assertTrue(rowCtrl.getSqlCmdResult().getPassed(), rowCtrl.getSqlCmdResult().getDetail());
	}

	/** The table's rows, as "id label qty". */
	private List<String> rows() throws Exception {
		List<String> rows = new ArrayList<>();
		// ORDER BY item_id keeps the order of the list stable for the equality checks.
		try (Statement st = conn_.createStatement();
				ResultSet rs = st.executeQuery("SELECT item_id, label, qty FROM rowdata_item ORDER BY item_id")) {
			while (rs.next()) {
				// getString returns null for an SQL NULL, and string concatenation prints it as
				// "null".
				rows.add(rs.getInt(1) + " " + rs.getString(2) + " " + rs.getString(3));
			}
		}
		return rows;
	}

	@Test
	void aRowInsertedUpdatedAndDeletedIsSeenInTheTable() throws Exception {
		RowDataCtrl rowCtrl = rowCtrl(null);
		// The label holds an apostrophe, and the row read back must still hold it.
		awaitRun(rowCtrl, rowCtrl.startRowInsert(values("1", "it's", "5")));
		assertEquals(List.of("1 it's 5"), rows());

		// A new controller for each step, each given the row's current values, so the update and
		// the delete act on row 1.
		rowCtrl = rowCtrl(values("1", "it's", "5"));
		awaitRun(rowCtrl, rowCtrl.startRowUpdate(values("1", "pear", "")));
		assertEquals(List.of("1 pear null"), rows());
		// Only an auto-number value changed: there is nothing to set, and nothing is run.
		table_.getColumn("item_id").setAutoNumber(true);
		assertFalse(rowCtrl(values("1", "pear", "")).startRowUpdate(values("2", "pear", "")).getPassed());
		table_.getColumn("item_id").setAutoNumber(false);

		rowCtrl = rowCtrl(values("1", "pear", ""));
		// Delete takes no values; the controller has only the current values given to rowCtrl.
		awaitRun(rowCtrl, rowCtrl.startRowDelete());
		assertEquals(List.of(), rows());
	}

	@Test
	void theRowFormRefusesBadValuesBeforeSendingAnything() throws Exception {
		DbRowEditPanelCtrl form = new DbRowEditPanelCtrl(table_);
		form.setCurrentValues(values("", "", ""));
		form.setConfig(CONFIG);
		// The groups follow column order, so index 0 is item_id, which gets the non-integer "one",
		// and index 1 is label, which gets the over-long text.
		List<?> groups = form.getWidgetGroups();
		((TextField) ((DbValueWidgetGroup) groups.get(0)).getInput()).setText("one");
		((TextField) ((DbValueWidgetGroup) groups.get(1)).getInput()).setText("eleven long");

		ITestResult result = form.startInsert();
		assertFalse(result.getPassed());
		// The detail joins one message for each bad column, each made of the resource text and the
		// column name, with a newline between them.
		assertEquals(ResMgr.getCommonValue("column.int.value.req.msg") + "item_id\n"
				+ ResMgr.getCommonValue("column.value.too.large.msg") + "label", result.getDetail());
		// Still empty, so the refused insert sent nothing to the server.
		assertEquals(List.of(), rows());
		// A null in a NOT NULL column.
		assertFalse(new DbValue(table_.getColumn("label"), null, false).validateValue(null).getPassed());
		// Text that is no date, in a date column.
		Column made = new Column("made", Types.DATE, null, true);
		assertFalse(new DbValue(made, "soon", false).validateValue("soon").getPassed());
	}
}
