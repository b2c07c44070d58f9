/*
 * Each test starts the app and opens Tools > SQL Window through the menu bar, then types SQL into
 * the editor and runs it. runAll waits for the run button to be enabled again and returns one
 * result tab per statement. Each tab is a BorderPane with the SQL that ran as a label at the top
 * and a grid at the centre. The tests use a local PostgreSQL server, the sample design for
 * Ctrl+Space completion, and a MySQL-type connection on port 3306 for a translated command.
 */
package com.seltatro.obdadex.fx.sub.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.security.AppOLD;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Tools > SQL Window, against the local servers.
 */
@ExtendWith(ApplicationExtension.class)
class SqlWindowPaneTest {
	@Start
	void start(Stage stage) throws Exception {
		new ObdaDexApp().start(stage);
	}

	/** Opens Tools > SQL Window and gives its editor, emptied. */
	private static TextArea openEditor(FxRobot robot) {
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		// Menu items are not nodes, so the robot's lookup cannot find them, and the menus are
		// searched by id instead.
		MenuItem item = menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream())
				.filter(i -> "sqlWindowItem".equals(i.getId())).findFirst().orElseThrow();
		robot.interact(item::fire);
		TextArea editor = robot.lookup("#sqlEditor").queryAs(TextArea.class);
		// Emptied so that only the SQL given by the test is run.
		robot.interact(editor::clear);
		return editor;
	}

	/** Types the SQL into the window, runs all of it and gives the result tabs. */
	private List<Tab> runAll(FxRobot robot, String sql) throws Exception {
		TextArea editor = openEditor(robot);
		robot.interact(() -> editor.setText(sql));
		Button runAll = robot.lookup("#sqlRunAll").queryButton();
		robot.interact(runAll::fire);
		// The run button is disabled while statements run; once it is enabled again, within 20
		// seconds, the run is over.
		WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> !runAll.isDisable());
		// Lets the JavaFX thread add the result tabs before they are read.
		WaitForAsyncUtils.waitForFxEvents();
		return robot.lookup("#sqlResults").queryAs(TabPane.class).getTabs();
	}

	private static List<Object> firstRow(Tab tab) {
		TableView<?> grid = (TableView<?>) ((BorderPane) tab.getContent()).getCenter();
		// The cell values of row 0, one for each column, in column order.
		return grid.getColumns().stream().map(col -> col.getCellData(0)).collect(Collectors.toList());
	}

	private static String ranSql(Tab tab) {
		return ((Label) ((BorderPane) tab.getContent()).getTop()).getText();
	}

	/**
	 * Each statement shows its rows, the second one after a comment line too.
	 */
	@Test
	void typedSqlWithTwoStatementsReturnsBothResults(FxRobot robot) throws Exception {
		ConnMgr.getInstance().setCurrentCfg(new JdbcConfig(Dbms.getDbms(DbmsType.POSTGRESQL), "localhost", 5432,
				"test", "postgres", "", false, ""));
		// The comment line between the statements must not change the split: two statements give
		// two tabs.
		List<Tab> results = runAll(robot, "select 1 as one;\n-- the second\nselect 'two' as two, 3 as three;");
		assertEquals(2, results.size());
		// The values come back as text, so the integer 1 is compared as "1".
		assertEquals(List.of("1"), firstRow(results.get(0)));
		assertEquals(List.of("two", "3"), firstRow(results.get(1)));
	}

	/**
	 * Over the sample design, Ctrl+Space after "Company." offers Company's tables; the one chosen
	 * completes the text.
	 */
	@Test
	void ctrlSpaceOffersTheTablesOfTheSchemaTyped(FxRobot robot) {
		robot.interact(() -> AppOLD.setDb(DataGenSketch.getDatabaseAndDiagramData()));
		TextArea editor = openEditor(robot);
		// Ctrl is pressed before Space and released after it.
		robot.clickOn(editor).write("Company.").press(KeyCode.CONTROL, KeyCode.SPACE).release(KeyCode.SPACE, KeyCode.CONTROL);
		// The suggestions appear in a ContextMenu window, found among the windows that are
		// showing.
		ContextMenu menu = (ContextMenu) Window.getWindows().stream()
				.filter(window -> window instanceof ContextMenu && window.isShowing()).findFirst().orElseThrow();
		List<String> offered = menu.getItems().stream().map(MenuItem::getText).collect(Collectors.toList());
		assertEquals(List.of("DataTypes", "Department", "Employee", "PictureFile"), offered);
		// Index 2 is Employee; choosing it completes "Company." to "Company.Employee".
		robot.clickOn(menu.getItems().get(2).getStyleableNode());
		assertEquals("Company.Employee", editor.getText());
	}

	@Test
	void aCatalogueCommandIsTranslatedForMySqlAndRunOnMariaDb(FxRobot robot) throws Exception {
		// Uses the MySQL dialect against the server on port 3306.
		JdbcConfig config = new JdbcConfig(Dbms.getDbms(DbmsType.MYSQL), "localhost", 3306, "test", "root", "",
				false, "");
		ConnMgr.getInstance().setCurrentCfg(config);
		try (Connection conn = ConnectionFactory.getConnection(config); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE sqlwin_item (item_id INT, label VARCHAR(20))");
			// The finally drops the table even when an assertion fails.
			try {
				// SQL Server's column list, run as MySQL's.
				List<Tab> results = runAll(robot, "sp_columns sqlwin_item");
				assertEquals(1, results.size());
				// The tab's label shows the translated SQL that ran, not the text that was typed.
				assertEquals("describe sqlwin_item", ranSql(results.get(0)));
				// The first cell of describe's first row is the column name.
				assertEquals("item_id", firstRow(results.get(0)).get(0));
			} finally {
				st.execute("DROP TABLE sqlwin_item");
			}
		}
	}
}
