/*
 * Starts the app in regular mode with a generic PostgreSQL connection config and builds a
 * one-column table Item in schema Shop. It fires the INSERT action that ShowTableSqlActionBldr
 * builds, then finds the window whose title ends with Shop.Item. That window must have its INSERT
 * tab selected and a first tab holding the table's CREATE statement, and it is hidden when the
 * checks are done.
 */
package com.seltatro.obdadex.sql.show;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.DbmsType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.security.AppOLD;

import java.sql.Types;

import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;

/**
 * A table's "Show SQL..." menu item.
 */
class ShowTableSqlActionBldrTest {
	@Test
	void showsTheTablesSqlForTheConnectedDbms() throws Exception {
		// With no ApplicationExtension on this class, this call starts the FX toolkit before
		// anything is shown.
		FxToolkit.registerPrimaryStage();
		AppOLD.startup(null, AppOLD.MODE_REGULAR);
		ConnMgr.getInstance().setCurrentCfg(JdbcConfig.getGenericConfig(DbmsType.POSTGRESQL));
		Schema schema = new Schema("Shop");
		// The database is not kept; it only gives the schema a parent.
		new Database("test").add(schema);
		Table table = new Table("Item");
		schema.add(table);
		table.add(new Column("Label", Types.VARCHAR, 20, false));

		FxRobot robot = new FxRobot();
		// The action is built and fired on the FX thread, and interact waits until it has run.
		robot.interact(() -> new ShowTableSqlActionBldr().buildAction(table, EShowSqlType.INSERT).fire());
		Stage stage = (Stage) robot.window(w -> w instanceof Stage
				&& ((Stage) w).getTitle().endsWith("Shop.Item"));
		TabPane tabs = (TabPane) stage.getScene().getRoot();
		assertEquals("INSERT", tabs.getSelectionModel().getSelectedItem().getText());
		String create = ((TextArea) tabs.getTabs().get(0).getContent()).getText();
		// The SQL uses quoted names and varchar(20) NOT NULL; the actual text is passed as the
		// message, so a failure shows it.
		assertTrue(create.startsWith("CREATE TABLE \"Item\" (\n\t\"Label\" varchar(20) NOT NULL"), create);
		// Hiding the stage closes the window this test opened.
		robot.interact(stage::hide);
	}
}
