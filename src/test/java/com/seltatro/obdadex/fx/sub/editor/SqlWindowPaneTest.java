package com.seltatro.obdadex.fx.sub.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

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

	/** Types the SQL into the window, runs all of it and gives the result tabs. */
	private List<Tab> runAll(FxRobot robot, String sql) throws Exception {
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		MenuItem item = menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream())
				.filter(i -> "sqlWindowItem".equals(i.getId())).findFirst().orElseThrow();
		robot.interact(item::fire);
		robot.interact(() -> robot.lookup("#sqlEditor").queryAs(TextArea.class).setText(sql));
		Button runAll = robot.lookup("#sqlRunAll").queryButton();
		robot.interact(runAll::fire);
		WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, () -> !runAll.isDisable());
		WaitForAsyncUtils.waitForFxEvents();
		return robot.lookup("#sqlResults").queryAs(TabPane.class).getTabs();
	}

	private static List<Object> firstRow(Tab tab) {
		TableView<?> grid = (TableView<?>) ((BorderPane) tab.getContent()).getCenter();
		return grid.getColumns().stream().map(col -> col.getCellData(0)).collect(Collectors.toList());
	}

	private static String ranSql(Tab tab) {
		return ((Label) ((BorderPane) tab.getContent()).getTop()).getText();
	}

	@Test
	void typedSqlWithTwoStatementsReturnsBothResults(FxRobot robot) throws Exception {
		ConnMgr.getInstance().setCurrentCfg(new JdbcConfig(Dbms.getDbms(DbmsType.POSTGRESQL), "localhost", 5432,
				"test", "postgres", "", false, ""));
		List<Tab> results = runAll(robot, "select 1 as one;\nselect 'two' as two, 3 as three;");
		assertEquals(2, results.size());
		assertEquals(List.of("1"), firstRow(results.get(0)));
		assertEquals(List.of("two", "3"), firstRow(results.get(1)));
	}

	@Test
	void aCatalogueCommandIsTranslatedForMySqlAndRunOnMariaDb(FxRobot robot) throws Exception {
		JdbcConfig config = new JdbcConfig(Dbms.getDbms(DbmsType.MYSQL), "localhost", 3306, "test", "root", "",
				false, "");
		ConnMgr.getInstance().setCurrentCfg(config);
		try (Connection conn = ConnectionFactory.getConnection(config); Statement st = conn.createStatement()) {
			st.execute("CREATE TABLE sqlwin_item (item_id INT, label VARCHAR(20))");
			try {
				// SQL Server's column list, run as MySQL's.
				List<Tab> results = runAll(robot, "sp_columns sqlwin_item");
				assertEquals(1, results.size());
				assertEquals("describe sqlwin_item", ranSql(results.get(0)));
				assertEquals("item_id", firstRow(results.get(0)).get(0));
			} finally {
				st.execute("DROP TABLE sqlwin_item");
			}
		}
	}
}
