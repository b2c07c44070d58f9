/*
 * Runs the Database menu jobs through the real window against live PostgreSQL and MariaDB servers.
 * Each test makes a database with makeDb, which also makes it the current connection, fills it
 * with plain JDBC through sql(), then fires a menu item with fire() and waits on the window's
 * status texts. Many checks end by building an update script from the server's state to the design
 * and requiring it to have no sub-steps, which means the design and the server match. After each
 * test the windows are closed, the current connection is cleared and the databases made are
 * dropped.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.fx.sync.RevSyncDialog;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.JdbcScriptCtrl;
import com.seltatro.obdadex.script.builder.DatabaseScriptBuilder;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.UserFileUtils;
import com.seltatro.obdadex.util.ResMgr;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The Database menu against the servers on this machine: PostgreSQL and MariaDB (the MySQL
 * path). The system properties obdadex.test.pg.* and obdadex.test.mysql.* (host, port, user,
 * password) point elsewhere. Each test makes its own database and drops it.
 */
@ExtendWith(ApplicationExtension.class)
class DatabaseMenuCtrlTest {
	/**
	 * Server settings, each read once from a system property with a local default;
	 * Integer.getInteger falls back to the default when the port property is missing or not a
	 * number.
	 */
	private static final String PG_HOST = System.getProperty("obdadex.test.pg.host", "127.0.0.1");
	private static final int PG_PORT = Integer.getInteger("obdadex.test.pg.port", 5432);
	private static final String PG_USER = System.getProperty("obdadex.test.pg.user", "postgres");
	private static final String PG_PASSWORD = System.getProperty("obdadex.test.pg.password", "");
	private static final String MY_HOST = System.getProperty("obdadex.test.mysql.host", "127.0.0.1");
	private static final int MY_PORT = Integer.getInteger("obdadex.test.mysql.port", 3306);
	private static final String MY_USER = System.getProperty("obdadex.test.mysql.user", "root");
	private static final String MY_PASSWORD = System.getProperty("obdadex.test.mysql.password", "");

	/**
	 * Every config that makeDb made in this test, in order. It is filled before the database is
	 * created, so dropDatabases also tries a database whose creation failed midway; JUnit makes a
	 * new instance per test, so the list starts empty.
	 */
	private final List<JdbcConfig> madeDbs_ = new ArrayList<>();

	@Start
	void start(Stage stage) throws Exception {
		// The stored file of the user named DefaultUser is deleted before the app starts, so no
		// test starts from what an earlier one saved there.
		UserFileUtils.getUserFile("DefaultUser").delete();
		new ObdaDexApp().start(stage);
	}

	@AfterEach
	void dropDatabases() throws Exception {
		// Windows are closed and the current config cleared first, so the next test doesn't start
		// with a config whose database is gone.
		FxToolkit.cleanupStages();
		ConnMgr.getInstance().setCurrentCfg(null);
		for (JdbcConfig cfg : madeDbs_) {
			boolean isPsql = cfg.isPsql();
			// Dropped through the admin connection, because a PostgreSQL database can't be dropped
			// by a session connected to it; WITH (FORCE) ends other sessions still on it and is
			// added only for PostgreSQL.
			sql(isPsql ? pgCfg("postgres") : myCfg(""), "DROP DATABASE IF EXISTS " + cfg.getObjectInstanceName()
					+ (isPsql ? " WITH (FORCE)" : ""));
		}
	}

	//=========================== servers

	private static JdbcConfig pgCfg(String database) {
		// pgCfg("postgres") is also the admin connection that makeDb and dropDatabases use for
		// CREATE and DROP DATABASE.
		return new JdbcConfig(Dbms.getDbms(DbmsType.POSTGRESQL), PG_HOST, PG_PORT, database, PG_USER, PG_PASSWORD,
				false, "");
	}

	/**
	 * The MySQL-type config is the one used against MariaDB; myCfg("") is what the admin steps
	 * connect with there.
	 */
	private static JdbcConfig myCfg(String database) {
		return new JdbcConfig(Dbms.getDbms(DbmsType.MYSQL), MY_HOST, MY_PORT, database, MY_USER, MY_PASSWORD, false,
				"");
	}

	/**
	 * A new empty database, named after the test and this process so that runs side by side don't
	 * meet, and the current connection.
	 */
	private JdbcConfig makeDb(boolean isPsql, String name) throws Exception {
		// For test "rev" in process 4711 the name is obdadex_rev_4711. It goes into the SQL
		// unquoted, and PostgreSQL folds unquoted names to lowercase while the config connects by
		// the name as written, so name must stay a plain lowercase identifier.
		String dbNm = "obdadex_" + name + "_" + ProcessHandle.current().pid();
		JdbcConfig cfg = isPsql ? pgCfg(dbNm) : myCfg(dbNm);
		// Recorded before anything runs on the server, so the drop after the test covers it.
		madeDbs_.add(cfg);
		JdbcConfig adminCfg = isPsql ? pgCfg("postgres") : myCfg("");
		// A leftover of the same name from an earlier run with the same process id is dropped
		// first, so CREATE DATABASE doesn't fail on it.
		sql(adminCfg, "DROP DATABASE IF EXISTS " + dbNm + (isPsql ? " WITH (FORCE)" : ""));
		sql(adminCfg, "CREATE DATABASE " + dbNm);
		// The menu jobs act on this current config; a test that calls makeDb twice leaves the
		// second one current.
		ConnMgr.getInstance().setCurrentCfg(cfg);
		return cfg;
	}

	private static void sql(JdbcConfig cfg, String... statements) throws Exception {
		// Opens a new connection on each call and closes it at the end. Under JDBC's default
		// auto-commit each statement commits on its own, and the first statement that fails throws
		// and leaves the rest unrun.
		try (Connection conn = DriverManager.getConnection(cfg.getConnectionString(), cfg.getProps());
				Statement stmt = conn.createStatement()) {
			for (String statement : statements) {
				stmt.execute(statement);
			}
		}
	}

	//=========================== the window

	private static void fire(FxRobot robot, String itemId) {
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		// Searches only the direct items of each top-level menu, not the items of submenus;
		// orElseThrow fails the test when no item has the id.
		MenuItem item = menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream())
				.filter(i -> itemId.equals(i.getId())).findFirst().orElseThrow();
		// interact runs the fire on the JavaFX thread and waits for it.
		robot.interact(item::fire);
	}

	private static <T extends Node> T waitForNode(FxRobot robot, String query, Class<T> clazz) throws Exception {
		// Polls the lookup until a node matches, because menu jobs open their windows later; after
		// 30 seconds waitFor throws a TimeoutException and the test fails.
		WaitForAsyncUtils.waitFor(30, TimeUnit.SECONDS, () -> robot.lookup(query).tryQuery().isPresent());
		return robot.lookup(query).queryAs(clazz);
	}

	private static String text(FxRobot robot, String query) {
		return robot.lookup(query).queryLabeled().getText();
	}

	/**
	 * Opens the script of a Database menu job, runs it and waits for the end of the run.
	 * @return the script's text
	 */
	private static String runScript(FxRobot robot, String itemId) throws Exception {
		fire(robot, itemId);
		// Read before the run, so the text returned is the script as the window shows it.
		String scriptText = waitForNode(robot, "#scriptText", TextArea.class).getText();
		robot.interact(() -> robot.lookup("#runScriptButton").queryButton().fire());
		// Waits for any status that has this prefix; the next line then requires the exact success
		// message.
		WaitForAsyncUtils.waitFor(60, TimeUnit.SECONDS, () -> text(robot, "#scriptStatus").startsWith("The script "));
		assertEquals(ResMgr.getCommonValue("db.script.run.ok"), text(robot, "#scriptStatus"));
		// The jobs after a run may read the server again: wait for them.
		WaitForAsyncUtils.waitForFxEvents();
		String reading = ResMgr.getCommonValue("db.reading.server");
		// Waits until the status label stops showing the reading text; waitForFxEvents before and
		// after lets queued FX events run first.
		WaitForAsyncUtils.waitFor(60, TimeUnit.SECONDS, () -> !text(robot, "#statusLabel").startsWith(reading));
		WaitForAsyncUtils.waitForFxEvents();
		return scriptText;
	}

	private static IScript getUpdateScript(JdbcConfig cfg, Database design) throws Exception {
		// Reads the server's current database and builds the step that would turn it into the
		// design; an update script with no sub-steps means the builder found nothing to change.
		return (IScript) new DatabaseScriptBuilder(cfg).getStep(cfg.getMetaDataCtrl().readDatabase(), design);
	}

	//=========================== jobs

	@Test
	void connectReportsAWrongPasswordAndMakesAConfigThatConnectsCurrent(FxRobot robot) throws Exception {
		// The session's user is the one that ConnChecker has log in.
		AppOLD.getUser().logout();
		fire(robot, "connectItem");
		// Database "test" on the MariaDB server. Only its fields are typed into the dialog, and
		// this same object is compared with the current config after the good try, so JdbcConfig
		// equality decides that check.
		JdbcConfig cfg = myCfg("test");
		robot.interact(() -> {
			robot.lookup("#dbmsCombo").queryAs(ComboBox.class).getSelectionModel().select(cfg.getDbms());
			robot.lookup("#serverField").queryAs(TextField.class).setText(cfg.getServer());
			robot.lookup("#portField").queryAs(TextField.class).setText(Integer.toString(cfg.getPort()));
			robot.lookup("#databaseField").queryAs(TextField.class).setText(cfg.getObjectInstanceName());
			robot.lookup("#userField").queryAs(TextField.class).setText(cfg.getUserName());
			// Appending "wrong" makes the password differ from the right one, whatever the right
			// one is.
			robot.lookup("#passwordField").queryAs(TextField.class).setText(MY_PASSWORD + "wrong");
			robot.lookup("#connectButton").queryButton().fire();
		});
		// "Access denied" is the text that MariaDB gives for a refused login; the whole result is
		// passed as the assertion message, so a failure shows it.
		assertTrue(text(robot, "#connectResult").contains("Access denied"), text(robot, "#connectResult"));
		// A failed try must leave the current config unchanged.
		assertNotEquals(cfg, ConnMgr.getInstance().getCurrentCfg());

		robot.interact(() -> {
			robot.lookup("#passwordField").queryAs(TextField.class).setText(MY_PASSWORD);
			robot.lookup("#connectButton").queryButton().fire();
		});
		assertEquals(cfg, ConnMgr.getInstance().getCurrentCfg());
		assertTrue(AppOLD.getUser().isAuthenticated());
		// The connect dialog has closed after the good try, because its button is gone.
		assertFalse(robot.lookup("#connectButton").tryQuery().isPresent());
	}

	@Test
	void reverseEngineeringReadsTheTablesKeysAndIndexesOfASchema(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(true, "rev");
		// Two tables named orders in two schemas, plus a composite key whose column order (line,
		// id) differs from the table's order (id, line).
		sql(cfg, "CREATE SCHEMA shop",
				"CREATE TABLE shop.customer (id int PRIMARY KEY, email varchar(80) NOT NULL,"
						+ " CONSTRAINT customer_email_uc UNIQUE (email))",
				"CREATE TABLE shop.orders (id int, line int, customer_id int NOT NULL REFERENCES shop.customer (id),"
						+ " total numeric(10, 2), PRIMARY KEY (line, id))",
				"CREATE INDEX orders_total_idx ON shop.orders (total)",
				// Read right after shop.orders: a key of its own.
				"CREATE SCHEMA shop2", "CREATE TABLE shop2.orders (code int PRIMARY KEY)");
		Database before = AppOLD.getDb();
		fire(robot, "reverseEngineerItem");
		// Reverse engineering replaces the design object, so the test waits for AppOLD.getDb() to
		// stop being the one held before.
		WaitForAsyncUtils.waitFor(30, TimeUnit.SECONDS, () -> AppOLD.getDb() != before);

		Schema shop = AppOLD.getDb().getSchema("shop");
		// Sorted, so the order in which the tables are read doesn't matter.
		assertEquals(List.of("customer", "orders"),
				shop.getTables().stream().map(Table::getName).sorted().collect(Collectors.toList()));
		Table orders = shop.getTable("orders");
		// Key columns keep the order of the PRIMARY KEY clause, not the order of the table's
		// columns.
		assertEquals(List.of("line", "id"), orders.getPrimaryKey().getKeyColumnNames());
		// The other orders table keeps its own key, code, and doesn't take the key columns of
		// shop.orders.
		assertEquals(List.of("code"), AppOLD.getDb().getSchema("shop2").getTable("orders").getPrimaryKey().getKeyColumnNames());
		assertEquals("numeric(10, 2)", orders.getColumn("total").getDataTypeAndLength());
		ForeignKey fk = orders.getForeignKeys().get(0);
		assertEquals("customer", fk.getParTbl().getName());
		assertEquals("customer_id", fk.getChildColumnsCsv());
		// Only the index made by CREATE INDEX is listed, not the one PostgreSQL makes for the
		// primary key.
		assertEquals(List.of("orders_total_idx"), orders.getIndexes().stream().map(Index::getName).collect(Collectors.toList()));
		Table customer = shop.getTable("customer");
		assertEquals(List.of("customer_email_uc"),
				customer.getUniqueConstraints().stream().map(UniqueConstraint::getName).collect(Collectors.toList()));
		// PostgreSQL backs the primary key and the unique constraint of customer with indexes, yet
		// neither is listed as an index.
		assertTrue(customer.getIndexes().isEmpty());
	}

	@Test
	void aForwardEngineeredCreateScriptRunOnAnEmptyDatabaseGivesBackTheDesign(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(true, "fwd");
		// The sample design with its diagram data.
		Database design = DataGenSketch.getDatabaseAndDiagramData();
		// Set on the FX thread, because the window shows the design.
		robot.interact(() -> AppOLD.setDb(design));
		String script = runScript(robot, "forwardEngineerItem");

		// Mixed-case names are double-quoted in the PostgreSQL script, schema and table alike.
		assertTrue(script.contains("CREATE TABLE \"Company\".\"Employee\" ("), script);
		// The sequences of the auto-numbered keys were added to the design.
		assertEquals(2, design.getAllSeqs().size());
		// Built after the run from the server and the same design object; no sub-steps means the
		// round trip gave back the design.
		IScript again = getUpdateScript(cfg, design);
		// On failure the message shows the leftover script as runnable text.
		assertFalse(again.hasSubSteps(), new JdbcScriptCtrl().asRunnableText(again));
	}

	@Test
	void anUpdateScriptAfterAColumnIsAddedAltersOnlyThatTable(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(true, "upd");
		sql(cfg, "CREATE TABLE a (id int PRIMARY KEY)", "CREATE TABLE b (id int PRIMARY KEY)");
		// Read from the server, so before the change the design matches the server exactly.
		Database design = cfg.getMetaDataCtrl().readDatabase();
		Table a = design.getSchema("public").getTable("a");
		robot.interact(() -> {
			AppOLD.setDb(design);
			// Added through CommandChain, as an editing command, inside interact on the FX thread.
			CommandChain.getInstance().execute(new AddToCollector(a, new Column("note", Types.VARCHAR, 30, true)));
		});
		String script = runScript(robot, "forwardEngineerItem");

		List<String> statements = script.lines().filter(line -> !line.isBlank() && !line.startsWith("/*"))
				.collect(Collectors.toList());
		// Table b must not appear in the script at all.
		assertEquals(List.of("ALTER TABLE a ADD COLUMN note varchar(30);"), statements, script);
		assertFalse(getUpdateScript(cfg, design).hasSubSteps());
	}

	@Test
	void anUpdateScriptRebuildsATableWhoseColumnBecomesAnArrayAndRemakesAFunctionOfANewReturnType(FxRobot robot)
			throws Exception {
		JdbcConfig cfg = makeDb(true, "remake");
		// The row in a makes the rebuild carry data over rather than only make the table again.
		sql(cfg, "CREATE TABLE a (id int PRIMARY KEY, tag varchar(20))", "INSERT INTO a VALUES (1, 'x')",
				"CREATE FUNCTION f() RETURNS int AS $$select 1$$ LANGUAGE sql",
				// A body in standard SQL: the server keeps no source text for it.
				"CREATE FUNCTION one() RETURNS int LANGUAGE sql RETURN 1");
		Database design = cfg.getMetaDataCtrl().readDatabase();
		Schema pub = design.getSchema("public");
		// The column turns into an array, and the update script rebuilds table a; the assertion
		// after the run checks that the copy query wraps each old value in ARRAY[...] with the new
		// type.
		pub.getTable("a").getColumn("tag").setIsArray(true);
		// f is found by its source text, which holds its qualified name followed by ().
		Proc f = pub.getProcs().stream().filter(proc -> proc.getSource().contains(".f()")).findFirst().orElseThrow();
		pub.remove(Proc.getClassName(), f.getName());
		// The new source is the one read, with the return type and the body changed. PostgreSQL
		// can't change a function's return type with CREATE OR REPLACE, so the update has to make
		// the function again.
		pub.add(new Proc(f.getSource().replace("RETURNS integer", "RETURNS text").replace("select 1", "select 'one'"),
				"", f.getName()));
		robot.interact(() -> AppOLD.setDb(design));
		String script = runScript(robot, "forwardEngineerItem");

		assertTrue(script.contains("SELECT id, ARRAY[tag]::varchar(20)[]"), script);
		IScript again = getUpdateScript(cfg, design);
		assertFalse(again.hasSubSteps(), new JdbcScriptCtrl().asRunnableText(again));
	}

	@Test
	void aScriptWhoseCommitFailsIsRolledBack() throws Exception {
		JdbcConfig cfg = makeDb(true, "commit");
		// The key is checked only at commit: inserting p_id 1 with no row 1 in p passes as a
		// statement and fails when the transaction commits.
		sql(cfg, "CREATE TABLE p (id int PRIMARY KEY)", "CREATE TABLE c (p_id int REFERENCES p DEFERRABLE INITIALLY DEFERRED)");
		IScript script = new BasicScript("Insert");
		script.add(new BasicStep("Insert", "INSERT INTO c VALUES (1)"));
		JdbcScriptCtrl scriptCtrl = new JdbcScriptCtrl();
		// With a transaction the failure comes at commit, and the controller must then be in
		// rollback.
		scriptCtrl.setUseTransaction(true);
		scriptCtrl.execute(cfg, script);
		assertTrue(scriptCtrl.getTransactionCtrl().getIsInRollback());
	}

	@Test
	void theMySqlPathForwardEngineersAReverseEngineeredDesignOnMariaDb(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(false, "my");
		// An auto-increment key, a unique name, a named foreign key and an index, so the design
		// read from these tables carries each of them.
		sql(cfg, "CREATE TABLE parent (id int AUTO_INCREMENT PRIMARY KEY, name varchar(40) NOT NULL UNIQUE)",
				"CREATE TABLE child (id int PRIMARY KEY, parent_id int, note varchar(20),"
						+ " CONSTRAINT fk_child_parent FOREIGN KEY (parent_id) REFERENCES parent (id))",
				"CREATE INDEX child_note_idx ON child (note)");
		Database design = cfg.getMetaDataCtrl().readDatabase();
		// The child goes first because its key refers to parent; the empty database must then get
		// everything back from the forward-engineered script.
		sql(cfg, "DROP TABLE child", "DROP TABLE parent");
		robot.interact(() -> AppOLD.setDb(design));
		String script = runScript(robot, "forwardEngineerItem");

		// On the MySQL path the script starts by choosing the database with USE.
		assertTrue(script.startsWith("USE " + cfg.getObjectInstanceName() + ";\n"), script);
		IScript again = getUpdateScript(cfg, design);
		assertFalse(again.hasSubSteps(), new JdbcScriptCtrl().asRunnableText(again));
	}

	@Test
	void aFreshSampleDesignNeedsNoUpdateOfADatabaseHoldingTheSampleAndItsResetScriptDropsIt(FxRobot robot)
			throws Exception {
		JdbcConfig cfg = makeDb(true, "reset");
		JdbcScriptCtrl scriptCtrl = new JdbcScriptCtrl();
		scriptCtrl.setUseTransaction(true);
		// Builds the script from the still empty server to the sample and runs it in a
		// transaction, so the database then holds the sample.
		scriptCtrl.execute(cfg, getUpdateScript(cfg, DataGenSketch.getDatabaseAndDiagramData()));
		// A fresh start: the design does not hold the sequences that the server made for it.
		Database design = DataGenSketch.getDatabaseAndDiagramData();
		DatabaseScriptBuilder scriptBldr = new DatabaseScriptBuilder(cfg);
		// The builder is kept in a variable so its truncation warning can be read after getStep.
		IScript update = (IScript) scriptBldr.getStep(cfg.getMetaDataCtrl().readDatabase(), design);
		assertFalse(update.hasSubSteps(), new JdbcScriptCtrl().asRunnableText(update));
		assertEquals("", scriptBldr.getDataTruncationWarning());
		robot.interact(() -> AppOLD.setDb(design));
		// The reset script of the design is run through the menu, and the server is then read back
		// for the checks below.
		runScript(robot, "resetScriptItem");

		Database svrDb = cfg.getMetaDataCtrl().readDatabase();
		assertEquals(List.of(), svrDb.getAllTables());
		assertEquals(List.of(), svrDb.getAllSeqs());
		assertNull(svrDb.getSchema("Website"));
		assertNull(svrDb.getSchema("Finance"));
	}

	@Test
	void theMySqlPathFindsAFreshSampleDesignInSyncWithADatabaseHoldingTheSample(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(false, "mysample");
		// Runs without a transaction, unlike the PostgreSQL case.
		new JdbcScriptCtrl().execute(cfg, getUpdateScript(cfg, DataGenSketch.getDatabaseAndDiagramData()));
		DatabaseScriptBuilder scriptBldr = new DatabaseScriptBuilder(cfg);
		// Both sides are fresh: the server is read back and a new sample design is built, so
		// nothing from the run above is in the design.
		IScript update = (IScript) scriptBldr.getStep(cfg.getMetaDataCtrl().readDatabase(),
				DataGenSketch.getDatabaseAndDiagramData());
		assertFalse(update.hasSubSteps(), new JdbcScriptCtrl().asRunnableText(update));
		assertEquals("", scriptBldr.getDataTruncationWarning());
	}

	@Test
	void aReverseSyncPullsAServerSideChangeIntoTheDesignUndoably(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(true, "sync");
		sql(cfg, "CREATE TABLE a (id int PRIMARY KEY)");
		// Read before the column is added, so the server is one column ahead of the design.
		Database design = cfg.getMetaDataCtrl().readDatabase();
		sql(cfg, "ALTER TABLE a ADD COLUMN added varchar(10)");
		assertEquals(1, reverseSyncAll(robot, design));

		Table a = design.getSchema("public").getTable("a");
		assertEquals("varchar(10)", a.getColumn("added").getDataTypeAndLength());
		assertEquals("Synced: 1/1...", text(robot, "#revSyncStatus"));
		// Undoing the sync removes the column from the same table object.
		robot.interact(() -> CommandChain.getInstance().undo());
		assertNull(a.getColumn("added"));
	}

	/**
	 * Chooses every row of Database > Reverse Sync... and syncs them.
	 * @return the number of rows
	 */
	private static int reverseSyncAll(FxRobot robot, Database design) throws Exception {
		// The design is set first, so the dialog compares the server with it.
		robot.interact(() -> AppOLD.setDb(design));
		fire(robot, "reverseSyncItem");
		@SuppressWarnings("unchecked")
		TableView<RevSyncDialog.Row> rows = waitForNode(robot, "#revSyncTable", TableView.class);
		// Every row is chosen on the FX thread before the sync button is fired.
		robot.interact(() -> rows.getItems().forEach(row -> row.chosenProperty().set(true)));
		// Not waited for: a refused sync shows its warning modally.
		WaitForAsyncUtils.asyncFx(() -> robot.lookup("#revSyncButton").queryButton().fire());
		WaitForAsyncUtils.waitForFxEvents();
		// Counted after the sync.
		return rows.getItems().size();
	}

	@Test
	void aReverseSyncOfANewTableWithItsForeignKeySyncsAllRows(FxRobot robot) throws Exception {
		JdbcConfig cfg = makeDb(true, "synckey");
		sql(cfg, "CREATE TABLE item (id int PRIMARY KEY)");
		Database design = cfg.getMetaDataCtrl().readDatabase();
		// The table comes after the one whose key refers to it.
		sql(cfg, "CREATE TABLE supplier (id int PRIMARY KEY)",
				"ALTER TABLE item ADD COLUMN supplier_id int CONSTRAINT fk_item_supplier REFERENCES supplier (id)");
		assertEquals(3, reverseSyncAll(robot, design));

		// 3/3 in the status shows that every row synced, whatever order the table and its key came
		// in.
		assertEquals("Synced: 3/3...", text(robot, "#revSyncStatus"));
		Table item = design.getSchema("public").getTable("item");
		// The key's parent resolves to the supplier table that is now in the design.
		assertEquals("supplier", item.getForeignKeys().get(0).getParTbl().getName());
		assertFalse(getUpdateScript(cfg, design).hasSubSteps());
	}

	@Test
	void theMySqlPathReverseSyncsANewTableIntoADesignSchemaOfAnotherName(FxRobot robot) throws Exception {
		// The design is read from one database and synced from another, so its schema is named
		// obdadex_src_<pid> while the server's is obdadex_sync_<pid>; the second makeDb leaves the
		// sync database current.
		JdbcConfig srcCfg = makeDb(false, "src");
		sql(srcCfg, "CREATE TABLE orders (id int PRIMARY KEY)");
		Database design = srcCfg.getMetaDataCtrl().readDatabase();
		JdbcConfig cfg = makeDb(false, "sync");
		sql(cfg, "CREATE TABLE supplier (id int PRIMARY KEY)", "CREATE TABLE orders (id int PRIMARY KEY, supplier_id int,"
				+ " CONSTRAINT fk_orders_supplier FOREIGN KEY (supplier_id) REFERENCES supplier (id))");
		assertEquals(3, reverseSyncAll(robot, design));

		assertEquals("Synced: 3/3...", text(robot, "#revSyncStatus"));
		// On the MySQL path the design's schema takes the name of the database.
		Schema designSch = design.getSchema(srcCfg.getObjectInstanceName());
		// The same table object must be the key's parent, not only a table of that name.
		assertEquals(designSch.getTable("supplier"),
				designSch.getTable("orders").getForeignKey("fk_orders_supplier").getParTbl());
		// The comparison with the sync server finds nothing left to change, even though the schema
		// names differ.
		assertFalse(getUpdateScript(cfg, design).hasSubSteps());
		// The key alone, its parent table already in the design.
		robot.interact(() -> {
			// The dialog is closed and the last command undone, which leaves supplier in the
			// design; the next sync then offers one row.
			robot.lookup("#revSyncTable").query().getScene().getWindow().hide();
			CommandChain.getInstance().undo();
		});
		assertEquals(1, reverseSyncAll(robot, design));
		assertEquals("Synced: 1/1...", text(robot, "#revSyncStatus"));
	}
}
