/*
 * A real tabledata_item table with two rows is created, and the View Table Data command opens its
 * window on the JavaFX thread. The grid fills asynchronously, so each check waits for an item
 * count. Deleting the selected row through the Delete button and its confirmation dialog must
 * leave only the other row. A finally block closes the window and drops the table.
 */
package com.seltatro.obdadex.fx.command.table;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.ViewTableDataCmd;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.security.AppOLD;

import java.sql.Connection;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TableView;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.util.WaitForAsyncUtils;

/**
 * The table data window (View Table Data), on the local PostgreSQL server.
 */
class ShowTableDataTCTest {
	@Test
	void showsTheServersRowsAndDeletesTheSelectedOne() throws Exception {
		FxToolkit.registerPrimaryStage();
		AppOLD.startup(null, AppOLD.MODE_REGULAR);
		JdbcConfig config = new JdbcConfig(Dbms.getDbms(DbmsType.POSTGRESQL), "localhost", 5432, "test",
				"postgres", "", false, "");
		ConnMgr.getInstance().setCurrentCfg(config);
		Schema schema = new Schema("public");
		new Database("test").add(schema);
		Table table = new Table("tabledata_item");
		schema.add(table);
		// The model mirrors the CREATE TABLE below, and item_id is its key.
		table.add(new Column("item_id", Types.INTEGER, null, false));
		table.add(new Column("label", Types.VARCHAR, 10, true));
		table.setPrimaryKey(new PrimaryKey("tabledata_item_pkey", new ArrayList<>(List.of("item_id"))));

		FxRobot robot = new FxRobot();
		try (Connection conn = ConnectionFactory.getConnection(config); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE tabledata_item (item_id INT PRIMARY KEY, label VARCHAR(10))");
			// The inner try makes the window close and the table drop happen even when an
			// assertion fails.
			try {
				st.execute("INSERT INTO tabledata_item VALUES (1, 'one'), (2, 'two')");
				robot.interact(() -> new ViewTableDataCmd(table).actionPerformed());
				// Found among the open windows by a title ending in the table name.
				Window window = robot.window(w -> w instanceof Stage
						&& ((Stage) w).getTitle().endsWith("tabledata_item"));
				TableView<?> grid = robot.from(window.getScene().getRoot()).lookup(".table-view").queryAs(TableView.class);
				// Rows load asynchronously, so the check waits up to 20 seconds for both of them.
				WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> grid.getItems().size() == 2);
				// Column 1 is label, and the row at index 1 is the one whose label is "two".
				assertEquals("two", grid.getColumns().get(1).getCellData(1));

				robot.interact(() -> grid.getSelectionModel().select(1));
				// The button is found by its text, "Delete".
				robot.clickOn(robot.from(window.getScene().getRoot()).lookup("Delete").queryButton());
				DialogPane confirm = robot.lookup(".dialog-pane").queryAs(DialogPane.class);
				// YES is fired on the JavaFX thread to confirm; the grid then shrinks
				// asynchronously.
				robot.interact(((Button) confirm.lookupButton(ButtonType.YES))::fire);
				WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> grid.getItems().size() == 1);
				assertEquals("one", grid.getColumns().get(1).getCellData(0));
			} finally {
				// Hidden on the JavaFX thread before the DROP, so the window is closed first.
				robot.interact(() -> robot.listWindows().stream().filter(w -> w instanceof Stage
						&& ((Stage) w).getTitle().endsWith("tabledata_item")).findFirst().ifPresent(Window::hide));
				st.execute("DROP TABLE tabledata_item");
			}
		}
	}
}
