/*
 * Lets the user pick which differences between the server and the design to apply. The table is
 * built from RevSyncCtrl's column names and data matrix, with a check column in front. Sync turns
 * the ticked rows into keys and asks RevSyncCtrl whether that set may be synced. Only if it may
 * does it sync them and rebuild the rows from the controller's matrix.
 */
package com.seltatro.obdadex.fx.sync;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;

import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.layout.VBox;

/**
 * Database > Reverse Sync...: the differences that RevSyncCtrl found between the server and the
 * design, one row each with a box to choose it. Sync pulls the chosen ones into the design
 * through RevSyncCtrl (each one an undoable command) and marks them synced.
 */
public final class RevSyncDialog extends Dialog<ButtonType> {
	private final RevSyncCtrl revSyncCtrl_;
	private final TableView<Row> table_ = new TableView<>();
	private final Label statusLabel_ = new Label();

	/**
	 * A row of RevSyncCtrl's data matrix and whether it is chosen.
	 */
	public static final class Row {
		/**
		 * The values are in the order of getColNames, so index i of a row belongs to column i.
		 */
		private final Object[] values_;
		private final SimpleBooleanProperty chosen_ = new SimpleBooleanProperty(false);

		Row(Object[] values) {
			values_ = values;
		}

		public SimpleBooleanProperty chosenProperty() {
			return chosen_;
		}

		/**
		 * The key of the difference in RevSyncCtrl: its class and object name.
		 */
		String getKey(Object[] colNames) {
			// Example: "Table" and "ORDERS" under the class and name headers give the key
			// "Table.ORDERS"; a header that is not found gives null, which is written as "null".
			return getValue(colNames, RevSyncCtrl.OBJ_CLZ_HDR) + "." + getValue(colNames, RevSyncCtrl.OBJ_NM_HDR);
		}

		private Object getValue(Object[] colNames, String colName) {
			// Linear search by header text; the first equal column wins.
			for (int i = 0; i < colNames.length; i++) {
				if (colName.equals(colNames[i])) {
					return values_[i];
				}
			}
			return null;
		}
	}

	/**
	 * @param revSyncCtrl refreshed, with the server and design databases set.
	 */
	public RevSyncDialog(RevSyncCtrl revSyncCtrl) {
		revSyncCtrl_ = revSyncCtrl;
		initOwner(ParentFrameSvr.instance().getParentFrame());
		setTitle(ResMgr.getCommonValue("db.revsync.title"));
		setResizable(true);

		table_.setId("revSyncTable");
		// The table must be editable for the check boxes to take clicks; each data column is then
		// made read-only on its own.
		table_.setEditable(true);
		table_.setPrefSize(900, 420);
		TableColumn<Row, Boolean> chosenCol = new TableColumn<>(ResMgr.getCommonValue("db.revsync.sync.label"));
		chosenCol.setCellValueFactory(cell -> cell.getValue().chosenProperty());
		// The check-box cell writes straight into the row's chosen property, which the value
		// factory returns.
		chosenCol.setCellFactory(CheckBoxTableCell.forTableColumn(chosenCol));
		chosenCol.setEditable(true);
		table_.getColumns().add(chosenCol);
		Object[] colNames = revSyncCtrl_.getColNames();
		for (int i = 0; i < colNames.length; i++) {
			final int col = i;
			TableColumn<Row, String> column = new TableColumn<>(colNames[i].toString());
			column.setCellValueFactory(cell -> new SimpleStringProperty(String.valueOf(cell.getValue().values_[col])));
			column.setEditable(false);
			table_.getColumns().add(column);
		}
		statusLabel_.setId("revSyncStatus");
		showRows();
		getDialogPane().setContent(new VBox(8, table_, statusLabel_));

		ButtonType syncType = new ButtonType(ResMgr.getCommonValue("db.revsync.sync.label"), ButtonData.APPLY);
		getDialogPane().getButtonTypes().addAll(syncType, ButtonType.CLOSE);
		Node syncButton = getDialogPane().lookupButton(syncType);
		syncButton.setId("revSyncButton");
		// The filter consumes the action, so Sync does not close the dialog; only Close does.
		syncButton.addEventFilter(ActionEvent.ACTION, e -> {
			e.consume();
			sync();
		});
	}

	private void showRows() {
		// The rows are rebuilt as new Row objects, so every tick is cleared each time the rows are
		// shown.
		table_.getItems().clear();
		for (Object[] values : revSyncCtrl_.getDataMatrix()) {
			table_.getItems().add(new Row(values));
		}
		statusLabel_.setText(ResMgr.getCommonValue("db.revsync.differences") + " " + table_.getItems().size());
	}

	private void sync() {
		List<String> keys = new ArrayList<>();
		for (Row row : table_.getItems()) {
			if (row.chosenProperty().get()) {
				keys.add(row.getKey(revSyncCtrl_.getColNames()));
			}
		}
		// With nothing ticked, only a message is shown and RevSyncCtrl is not called.
		if (keys.isEmpty()) {
			statusLabel_.setText(ResMgr.getCommonValue("db.revsync.none.chosen"));
			return;
		}
		ITestResult validity = revSyncCtrl_.getIsSyncValid(keys);
		// A failed check shows a warning and leaves the design and the ticks unchanged.
		if (!validity.getPassed()) {
			GuiMessageHelper.showWarningMsg(getDialogPane().getScene().getWindow(), validity.getSummary(),
					validity.getDetail());
			return;
		}
		revSyncCtrl_.syncDb(keys);
		// showRows sets the count of differences, which the synced-count message then replaces.
		showRows();
		statusLabel_.setText(revSyncCtrl_.getSyncedCountMsg());
	}
}
