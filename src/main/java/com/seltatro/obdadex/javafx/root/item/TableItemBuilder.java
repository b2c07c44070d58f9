package com.seltatro.obdadex.javafx.root.item;

import com.seltatro.obdadex.command.bldr.column.DeleteColumnCmdBldr;
import com.seltatro.obdadex.command.core.DbwCommandFactory;
import com.seltatro.obdadex.command.prompt.PromptCollectionAdd;
import com.seltatro.obdadex.command.prompt.PromptCollectionRemove;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.fx.command.DummyJavaFxDataEditor;
import com.seltatro.obdadex.fx.command.column.PromptAddPositionedColumn;
import com.seltatro.obdadex.fx.command.table.PromptTableProps;
import com.seltatro.obdadex.fx.table.ColumnTableDriver;
import com.seltatro.obdadex.fx.table.ForeignKeyTableDriver;
import com.seltatro.obdadex.fx.table.IndexTableDriver;
import com.seltatro.obdadex.fx.table.TriggerTableDriver;

import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * The details window of a table: a grid each of its columns, indexes, foreign keys and triggers
 * (one tab a table driver), and its properties (PromptTableProps). A cell edited in a grid rebuilds
 * the item through its driver and puts it in the item's place as a command that can be undone; the
 * selected item of a grid can be removed, and a column or an index added, by commands as well. The
 * grids show the model again after every command while the window is open.
 */
public final class TableItemBuilder {
	private TableItemBuilder() {
	}

	public static void showTableDetails(Table table) {
		DriverGrid columns = new DriverGrid(new ColumnTableDriver(table));
		// The new column goes after the last one: its position is the current column count, e.g. 3
		// for a table of three columns.
		columns.setAddCmdBldr(() -> new PromptAddPositionedColumn(table, table.getColumns().size()));
		// The selected id is resolved to the table's own column when the command is built, so the
		// column must still be in the table.
		columns.setRemoveCmdBldr(id -> new DeleteColumnCmdBldr().getCommand(table, table.getColumn(id)));
		DriverGrid indexes = new DriverGrid(new IndexTableDriver(table));
		indexes.setAddCmdBldr(() -> new PromptCollectionAdd(table, Index.getClassName(), new DummyJavaFxDataEditor()));
		indexes.setRemoveCmdBldr(id -> new PromptCollectionRemove(table, Index.getClassName(), id));
		// Foreign keys and triggers get no add command here, only a remove command.
		DriverGrid fks = new DriverGrid(new ForeignKeyTableDriver(table, ForeignKey.CHILD_ID));
		fks.setRemoveCmdBldr(id -> DbwCommandFactory.getRemoveFkCmd(table, table.getForeignKey(id), false));
		DriverGrid triggers = new DriverGrid(new TriggerTableDriver(table));
		triggers.setRemoveCmdBldr(id -> new PromptCollectionRemove(table, Trigger.getClassName(), id));

		TabPane tabPane = new TabPane();
		// Tabs cannot be closed, so all four grids stay reachable while the window is open.
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		// Tab order is columns, indexes, foreign keys, then triggers; each tab is titled with its
		// driver's plural display name.
		for (DriverGrid grid : new DriverGrid[]{columns, indexes, fks, triggers}) {
			tabPane.getTabs().add(new Tab(grid.getDriver().getDisplayPlural(), grid));
		}

		Button propsButton = new Button("Properties...");
		// The id lets the button be found by lookup, e.g. "#tablePropsButton".
		propsButton.setId("tablePropsButton");
		propsButton.setOnAction(event -> new PromptTableProps(table).actionPerformed());
		HBox buttons = new HBox(propsButton);
		buttons.setPadding(new Insets(8));

		BorderPane root = new BorderPane(tabPane);
		root.setBottom(buttons);

		Stage stage = new Stage();
		// Owned by the main window but shown without waiting, so the main window stays usable
		// while this window is open.
		stage.initOwner(ParentFrameSvr.instance().getParentFrame());
		stage.setTitle(table.getDisplayClzNm() + ": " + table.getDotNote());
		// The initial size is 900 by 420; the user can resize the window.
		stage.setScene(new Scene(root, 900, 420));
		stage.show();
	}
}
