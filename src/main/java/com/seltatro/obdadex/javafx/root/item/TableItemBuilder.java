package com.seltatro.obdadex.javafx.root.item;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.command.table.PromptTableProps;
import com.seltatro.obdadex.fx.table.ColumnTableDriver;
import com.seltatro.obdadex.fx.table.ForeignKeyTableDriver;
import com.seltatro.obdadex.fx.table.IndexTableDriver;
import com.seltatro.obdadex.fx.table.TriggerTableDriver;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * The details window of a table: a grid each of its columns, indexes, foreign keys and triggers
 * (one tab a table driver), and its properties (PromptTableProps). A cell edited in a grid rebuilds
 * the item through its driver and puts it in the item's place as a command that can be undone. The
 * grids show the model again after every command while the window is open.
 */
public final class TableItemBuilder {
	private TableItemBuilder() {
	}

	public static void showTableDetails(Table table) {
		DriverGrid[] grids = {
				new DriverGrid(new ColumnTableDriver(table)),
				new DriverGrid(new IndexTableDriver(table)),
				new DriverGrid(new ForeignKeyTableDriver(table, ForeignKey.CHILD_ID)),
				new DriverGrid(new TriggerTableDriver(table))};
		TabPane tabPane = new TabPane();
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		for (DriverGrid grid : grids) {
			tabPane.getTabs().add(new Tab(grid.driver_.getDisplayPlural(), grid.view_));
		}

		Button propsButton = new Button("Properties...");
		propsButton.setOnAction(event -> new PromptTableProps(table).actionPerformed());
		HBox buttons = new HBox(propsButton);
		buttons.setPadding(new Insets(8));

		BorderPane root = new BorderPane(tabPane);
		root.setBottom(buttons);

		Stage stage = new Stage();
		stage.initOwner(ParentFrameSvr.instance().getParentFrame());
		stage.setTitle(table.getDisplayClzNm() + ": " + table.getDotNote());
		stage.setScene(new Scene(root, 900, 420));

		IObserver observer = chain -> {
			for (DriverGrid grid : grids) {
				grid.refresh();
			}
		};
		CommandChain.getInstance().addObserver(observer);
		stage.setOnHidden(event -> CommandChain.getInstance().removeObserver(observer));
		stage.show();
	}

	/**
	 * A grid of the rows of one table driver: hidden columns are left out, Boolean cells are check
	 * boxes, and the columns the driver does not list as uneditable can be edited.
	 */
	private static final class DriverGrid {
		private final ITableDriver driver_;
		private final TableView<Object[]> view_ = new TableView<>();

		DriverGrid(ITableDriver driver) {
			driver_ = driver;
			view_.setEditable(true);
			refresh();
		}

		/**
		 * Rebuilds the columns and rows from the driver; a column shows check boxes when its
		 * first cell is a Boolean.
		 */
		void refresh() {
			Object[] headers = driver_.getHeaders();
			Object[][] matrix = driver_.getDataMatrix();
			List hidden = driver_.getHiddenColumns();
			List uneditable = driver_.getUneditableColumns();

			view_.getColumns().clear();
			for (int i = 0; i < headers.length; i++) {
				String header = (String) headers[i];
				if (hidden.contains(header)) {
					continue;
				}
				boolean isBoolean = matrix.length > 0 && matrix[0][i] instanceof Boolean;
				TableColumn<Object[], ?> column = isBoolean ? createBooleanColumn(header, i) : createTextColumn(header, i);
				column.setEditable(!uneditable.contains(header));
				view_.getColumns().add(column);
			}
			view_.getItems().setAll(matrix);
		}

		private TableColumn<Object[], Boolean> createBooleanColumn(String header, int index) {
			TableColumn<Object[], Boolean> column = new TableColumn<>(header);
			column.setCellValueFactory(cellData -> {
				Object[] row = cellData.getValue();
				SimpleBooleanProperty value = new SimpleBooleanProperty((Boolean) row[index]);
				value.addListener((obs, oldValue, newValue) -> commit(row, index, newValue));
				return value;
			});
			column.setCellFactory(CheckBoxTableCell.forTableColumn(column));
			return column;
		}

		private TableColumn<Object[], String> createTextColumn(String header, int index) {
			TableColumn<Object[], String> column = new TableColumn<>(header);
			column.setCellValueFactory(cellData -> {
				Object cell = cellData.getValue()[index];
				return new SimpleStringProperty(cell == null ? "" : cell.toString());
			});
			column.setCellFactory(TextFieldTableCell.forTableColumn());
			column.setOnEditCommit(event -> commit(event.getRowValue(), index, event.getNewValue()));
			return column;
		}

		/**
		 * Rebuilds the item of the row with the new cell value. A name that is empty or already
		 * taken is refused with its message, as is anything the driver cannot build; the model is
		 * then left as it was.
		 */
		@SuppressWarnings("deprecation")
		private void commit(Object[] row, int index, Object value) {
			Object[] headers = driver_.getHeaders();
			Map<Object, Object> data = new HashMap<>();
			for (int i = 0; i < headers.length; i++) {
				data.put(headers[i], (i == index) ? value : row[i]);
			}
			Collector collector = driver_.getCollector();
			String oldName = (String) data.get(Identifiable.HD_ID);
			String newName = (String) data.get(Identifiable.HD_NAME);
			try {
				if (newName == null || newName.trim().isEmpty()) {
					throw new IllegalArgumentException("The name may not be empty.");
				}
				if (!newName.equalsIgnoreCase(oldName)) {
					ITestResult dupResult = collector.checkDuplicateName(driver_.getIdfClassName(), newName);
					if (dupResult != null && !dupResult.getPassed()) {
						throw new IllegalArgumentException(dupResult.getDetail());
					}
				}
				Identifiable oldIdf = collector.get(driver_.getIdfClassName(), oldName);
				Identifiable newIdf = driver_.buildObject(data);
				CommandChain.getInstance().execute(new UpdateInCollector(collector, oldIdf, newIdf));
			} catch (Exception e) {
				GuiMessageHelper.showInputErrMsg(view_.getScene().getWindow(), "Invalid Entry", e.getMessage());
			}
			Platform.runLater(this::refresh);
		}
	}
}
