/*
 * Drives the design tree and its grids through the real window and checks both the design objects
 * and the undo history of CommandChain. start() opens the app and then sets a small design: schema
 * app in database Shop, holding table customer (id, and name of length 20) and view v1. Tests act
 * by clicks and keys through the helpers, which find nodes by tree text, column header and row,
 * and wait for FX events before reading. Each undo is run with interact on the FX thread.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.javafx.common.dialog.PromptIntegerUpdate;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.ResMgr;

import java.sql.Types;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.geometry.Bounds;
import javafx.scene.Node;
import javafx.scene.control.ButtonType;
import javafx.scene.control.DialogPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeCell;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.input.ContextMenuEvent;
import javafx.scene.input.KeyCode;
import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;
import org.testfx.util.WaitForAsyncUtils;

@ExtendWith(ApplicationExtension.class)
class DesignTreeCtrlTest {
	/**
	 * Kept so that tests check the model objects directly, not only the tree.
	 */
	private Schema schema_;
	private Table customer_;

	@Start
	void start(Stage stage) throws Exception {
		new ObdaDexApp().start(stage);
		Database db = new Database("Shop");
		schema_ = new Schema("app");
		db.add(schema_);
		customer_ = new Table("customer");
		schema_.add(customer_);
		customer_.add(new Column("id", Types.INTEGER, null, false, true, "", null, ""));
		customer_.add(new Column("name", Types.VARCHAR, 20, false, false, "", null, ""));
		schema_.add(new View("v1", "select 1"));
		// Set after start returns, so the design shown is this one.
		AppOLD.setDb(db);
	}

	/**
	 * The Sequences node's grid: a sequence added, its start and name edited and then removed by
	 * commands, each shown in the tree, and undone one by one.
	 */
	@Test
	void aSequenceIsAddedEditedAndRemovedInItsGridUndoably(FxRobot robot) {
		// A click on the folder opens its grid in a tab named after it.
		robot.clickOn(treeCell(robot, "Sequences"));
		assertEquals("Sequences", MainCtrl.getInstance().getTabPane().getSelectionModel().getSelectedItem().getText());

		// A new sequence takes the name untitled_0.
		robot.clickOn("#addButton");
		assertEquals(List.of("untitled_0"), folderItemNames(robot, 3));
		editCell(robot, "Start", 0, "100");
		assertEquals(100L, sequence("untitled_0").getStart());
		editCell(robot, "Name", 0, "order_seq");
		assertEquals(List.of("order_seq"), folderItemNames(robot, 3));
		// The row is selected through its Name cell, then the removal is confirmed with YES.
		robot.clickOn(gridCell(robot, "Name", 0)).clickOn("#removeButton");
		robot.clickOn(dialogPane(robot).lookupButton(ButtonType.YES));
		assertTrue(schema_.getSequences().isEmpty());

		// Four undos step back through remove, rename, start and add in that order: the sequence
		// returns as order_seq with start 100, then takes its old name back, then the start of 1
		// it was made with, then is gone.
		robot.interact(() -> CommandChain.getInstance().undo());
		assertEquals(100L, sequence("order_seq").getStart());
		robot.interact(() -> CommandChain.getInstance().undo());
		assertEquals(100L, sequence("untitled_0").getStart());
		robot.interact(() -> CommandChain.getInstance().undo());
		assertEquals(1L, sequence("untitled_0").getStart());
		robot.interact(() -> CommandChain.getInstance().undo());
		assertTrue(schema_.getSequences().isEmpty());
		assertEquals(List.of(), folderItemNames(robot, 3));
		// The grid empties along with the tree.
		assertTrue(robot.lookup("#driverGrid").queryAs(TableView.class).getItems().isEmpty());
	}

	/**
	 * A table renamed in the Tables grid is renamed (and back by undo); its node's menu opens its
	 * details.
	 */
	@Test
	void aTableRenamedInItsGridIsRenamedUndoablyAndShowsItsDetails(FxRobot robot) {
		robot.clickOn(treeCell(robot, "Tables"));
		// Folder 0 of folderItemNames is Tables.
		editCell(robot, "Name", 0, "client");
		assertEquals(List.of("client"), folderItemNames(robot, 0));
		robot.interact(() -> CommandChain.getInstance().undo());
		// Undo brings back the same table object under its old name.
		assertEquals(customer_, schema_.getTable("customer"));
		assertNull(schema_.getTable("client"));

		// The Tables folder is expanded so that a cell for customer exists, because a TreeCell
		// exists only for a shown item.
		robot.interact(() -> ((TreeView<?>) robot.lookup("#designTree").query()).getRoot().getChildren().get(0)
				.getChildren().get(0).setExpanded(true));
		// Monocle makes no context menu request of a right click, so it is made here.
		TreeCell<?> tableCell = treeCell(robot, "customer");
		robot.interact(() -> {
			Bounds bounds = tableCell.localToScreen(tableCell.getBoundsInLocal());
			// The screen position is worked out from the cell's bounds, 5 pixels in from its
			// corner, so the menu opens over the cell.
			tableCell.fireEvent(new ContextMenuEvent(ContextMenuEvent.CONTEXT_MENU_REQUESTED, 5, 5,
					bounds.getMinX() + 5, bounds.getMinY() + 5, false, null));
		});
		// The menu item is clicked by its text, taken from the common resources.
		robot.clickOn(ResMgr.getCommonValue("tree.table.details"));
		Window details = robot.window("Table: app.customer");
		TabPane tabs = robot.from(details.getScene().getRoot()).lookup(".tab-pane").queryAs(TabPane.class);
		assertEquals(List.of("Columns", "Indexes", "Foreign Keys", "Triggers"),
				tabs.getTabs().stream().map(tab -> tab.getText()).collect(Collectors.toList()));
	}

	/**
	 * An empty name in a grid and a length that is not a number in the column length dialog are
	 * refused with their messages; the design and its history stay as they were.
	 */
	@Test
	void anInvalidEntryIsRefusedWithItsMessageAndChangesNothing(FxRobot robot) {
		robot.clickOn(treeCell(robot, "Views"));
		// With "" editCell only clears the cell and commits.
		editCell(robot, "Name", 0, "");
		closeErrorShowing(robot, ResMgr.getAppResourceValue("err.name.empty"));
		assertEquals("v1", schema_.getViews().get(0).getName());

		// As a click on a column's length in a diagram asks for it (ColumnLengthClickAction).
		Column column = customer_.getColumn("name");
		Column newColumn = column.clone();
		// runLater and not interact, so the test thread goes on while the prompt is open instead
		// of waiting for execute to return.
		Platform.runLater(() -> new PromptIntegerUpdate(column, newColumn, column::getLength, newColumn::setLength,
				SingleFieldDialogConfig.COLUMN_LENGTH).execute());
		WaitForAsyncUtils.waitForFxEvents();
		// The last showing dialog pane in lookup order is taken as the prompt.
		DialogPane prompt = dialogPane(robot);
		TextField length = robot.from(prompt).lookup(".text-field").queryAs(TextField.class);
		robot.interact(() -> length.setText("abc"));
		robot.clickOn(prompt.lookupButton(ButtonType.OK));
		// The error comes up over the prompt, which stays open until Cancel.
		closeErrorShowing(robot, ResMgr.getAppResourceValue("err.column.length.invalid.msg"));
		robot.clickOn(prompt.lookupButton(ButtonType.CANCEL));
		assertEquals(20, customer_.getColumn("name").getLength());
		// Neither refused entry added anything to the undo history.
		assertFalse(CommandChain.getInstance().hasUndo());
	}

	private Sequence sequence(String name) {
		return (Sequence) schema_.get(Sequence.getClassName(), name);
	}

	private static TreeCell<?> treeCell(FxRobot robot, String text) {
		// Matches any TreeCell whose text equals the given text; only cells built for shown items
		// can be found, and query takes the first match.
		return robot.lookup((Node node) -> node instanceof TreeCell && text.equals(((TreeCell<?>) node).getText())).query();
	}

	/**
	 * The names of the items in a folder of the first schema's node (0 tables ... 3 sequences).
	 */
	private static List<String> folderItemNames(FxRobot robot, int folder) {
		// Waits for FX events, so changes made by commands reach the tree first.
		WaitForAsyncUtils.waitForFxEvents();
		TreeView<?> tree = robot.lookup("#designTree").query();
		// The first child of the root is the node of schema app; its folders are indexed 0 for
		// tables up to 3 for sequences.
		TreeItem<?> schemaItem = tree.getRoot().getChildren().get(0);
		return schemaItem.getChildren().get(folder).getChildren().stream()
				.map(item -> ((Identifiable) item.getValue()).getName()).collect(Collectors.toList());
	}

	static TableCell<?, ?> gridCell(FxRobot robot, String column, int row) {
		WaitForAsyncUtils.waitForFxEvents();
		// The null check skips cells that belong to no column; the match is on header text and row
		// index, and query takes the first cell that matches.
		return robot.lookup((Node node) -> node instanceof TableCell && ((TableCell<?, ?>) node).getTableColumn() != null
				&& column.equals(((TableCell<?, ?>) node).getTableColumn().getText()) && ((TableCell<?, ?>) node).getIndex() == row)
				.query();
	}

	/**
	 * Types the text over the cell's text and commits it.
	 */
	static void editCell(FxRobot robot, String column, int row, String text) {
		// A double click starts the edit, Ctrl+A and Backspace clear the old text, and Enter
		// commits.
		robot.doubleClickOn(gridCell(robot, column, row)).push(KeyCode.CONTROL, KeyCode.A).type(KeyCode.BACK_SPACE);
		// Nothing is written for empty text, which leaves the cell cleared before Enter.
		if (!text.isEmpty()) {
			robot.write(text);
		}
		robot.type(KeyCode.ENTER);
	}

	private static DialogPane dialogPane(FxRobot robot) {
		WaitForAsyncUtils.waitForFxEvents();
		// Dialog panes whose windows are no longer showing are filtered out.
		List<DialogPane> panes = robot.lookup(".dialog-pane").queryAllAs(DialogPane.class).stream()
				.filter(pane -> pane.getScene().getWindow().isShowing()).collect(Collectors.toList());
		// With no dialog showing, get(-1) throws and the test fails.
		return panes.get(panes.size() - 1);
	}

	/**
	 * Checks that the error showing holds the message, and closes it.
	 */
	private static void closeErrorShowing(FxRobot robot, String msg) {
		DialogPane error = robot.lookup(".dialog-pane").queryAllAs(DialogPane.class).stream()
				.filter(pane -> pane.getScene().getWindow().isShowing() && pane.getContentText() != null
						&& pane.getContentText().startsWith(msg))
				.findFirst().orElseThrow();
		// orElseThrow above has already failed the test if no such error is showing.
		robot.clickOn(error.lookupButton(ButtonType.OK));
	}
}
