package com.seltatro.obdadex.javafx.root.item;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.command.column.PromptAddPositionedColumn;
import com.seltatro.obdadex.javafx.utils.FxUtils;
import com.seltatro.obdadex.ui.text.ITableDriver;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.CheckBoxTableCell;
import javafx.scene.control.cell.TextFieldTableCell;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Window;

/**
 * A grid of the items of one table driver: hidden columns are left out, Boolean cells are check
 * boxes, and the columns the driver does not list as uneditable can be edited. An edited cell
 * rebuilds the item through the driver, which then takes the old item's place; Add and Remove
 * show when the grid is given a new item and a remove command. Every change is a command of the
 * CommandChain, so it can be undone, and the grid shows the model again after every command while
 * its window shows.
 */
public final class DriverGrid extends BorderPane {
	private final ITableDriver driver_;
	private final TableView<Object[]> view_ = new TableView<>();
	private final HBox buttons_ = new HBox(8);
	/**
	 * One observer instance is kept, so removeObserver gets the same object that addObserver was
	 * given.
	 */
	private final IObserver observer_ = chain -> refreshLater();
	/** Whether the grid is in a window that shows; kept so that its listener stays. */
	private final ObservableValue<Boolean> showing_;
	/** Per shown column, whether it holds check boxes; the columns are rebuilt when it changes. */
	private List<Boolean> columnKinds_ = null;

	public DriverGrid(ITableDriver driver) {
		driver_ = driver;
		view_.setId("driverGrid");
		view_.setEditable(true);
		buttons_.setPadding(new Insets(6));
		setCenter(view_);

		// The chain follows scene, then window, then showing; orElse(false) gives false while the
		// grid has no scene or window.
		showing_ = sceneProperty().flatMap(Scene::windowProperty).flatMap(Window::showingProperty).orElse(false);
		// The grid observes the chain only while its window shows, so a hidden grid does no
		// refreshes.
		showing_.addListener((obs, wasShowing, isShowing) -> {
			if (isShowing) {
				CommandChain.getInstance().addObserver(observer_);
				// On showing, the refresh picks up changes made while the grid was hidden.
				refresh();
			} else {
				CommandChain.getInstance().removeObserver(observer_);
			}
		});
		// The first refresh builds the columns before the grid is in any window.
		refresh();
	}

	public ITableDriver getDriver() {
		return driver_;
	}

	/**
	 * Shows Add, which runs the command the builder gives (none when it gives null), such as an
	 * AddToCollector of a new item; the row of the added item is then selected.
	 */
	public void setAddCmdBldr(Supplier<Command> addCmdBldr) {
		Button button = new Button(ResMgr.getCommonValue("add.label"));
		button.setId("addButton");
		button.setOnAction(event -> {
			Command cmd = addCmdBldr.get();
			if (cmd != null) {
				// The IDs from before the command find the new row: rows A, B becoming A, B,
				// Untitled1 selects Untitled1.
				List<String> oldIds = getIds();
				runCmd(cmd);
				// This refreshes directly rather than waiting for the observer, so the new row is
				// among the items before it is selected.
				refresh();
				getIds().stream().filter(id -> !oldIds.contains(id)).findFirst().ifPresent(this::select);
			}
		});
		buttons_.getChildren().add(button);
		setBottom(buttons_);
	}

	/**
	 * Shows Remove, which runs the command built for the name (ID) of the selected row.
	 */
	public void setRemoveCmdBldr(Function<String, Command> removeCmdBldr) {
		Button button = new Button(ResMgr.getCommonValue("remove.label"));
		button.setId("removeButton");
		button.setOnAction(event -> {
			String id = getSelectedId();
			if (id == null) {
				GuiMessageHelper.showInputErrMsg(getWindow(), ResMgr.getCommonValue("err.title.invalid.selection"),
						ResMgr.getCommonValue("err.msg.table.row.not.selected"));
			} else {
				runCmd(removeCmdBldr.apply(id));
			}
		});
		buttons_.getChildren().add(button);
		setBottom(buttons_);
	}

	/**
	 * An untitled name that no item of the driver's class has in its collector.
	 */
	public static String getFreeName(ITableDriver driver) {
		return new UntitledNamer().getNextName(new ArrayList<>(driver.getCollector().getKeys(driver.getIdfClassName())));
	}

	/**
	 * Shows the data editor (a panel) in a dialog and waits: OK gives its item once it passes the
	 * editor's check; Cancel gives null.
	 */
	public static Identifiable promptDataEditor(DataEditor editor) {
		return FxUtils.<Identifiable>showCheckedDialog(editor.getTitle(), (Node) editor, () -> {
			ITestResult result = editor.validateData();
			return new ObjectResult(result.getPassed() ? editor.getDataObject() : null, result);
		}).orElse(null);
	}

	/**
	 * A command given the chain, or one that joins it when its prompt is confirmed, records itself
	 * when run; any other is run through the chain.
	 */
	private static void runCmd(Command cmd) {
		// Such commands record themselves, so they are not also passed to execute.
		if (cmd.getCommandChain() != null || cmd instanceof PromptAddPositionedColumn) {
			cmd.actionPerformed();
		} else {
			CommandChain.getInstance().execute(cmd);
		}
	}

	private void refreshLater() {
		// Observers may be told of changes off the FX thread; the table is then updated on it
		// through runLater.
		if (Platform.isFxApplicationThread()) {
			refresh();
		} else {
			Platform.runLater(this::refresh);
		}
	}

	/**
	 * Shows the driver's rows again, keeping the selected row. A column shows check boxes when
	 * its first cell is a Boolean.
	 */
	public void refresh() {
		Object[] headers = driver_.getHeaders();
		Object[][] matrix = driver_.getDataMatrix();
		List hidden = driver_.getHiddenColumns();
		List uneditable = driver_.getUneditableColumns();

		List<Boolean> columnKinds = new ArrayList<>();
		for (int i = 0; i < headers.length; i++) {
			// A column's kind comes from the first row only, so with no rows every column is text.
			// When the last row goes, check-box columns turn to text, and they turn back when a
			// row returns.
			columnKinds.add(matrix.length > 0 && matrix[0][i] instanceof Boolean);
		}
		// Columns are rebuilt only when the kinds change, so an ordinary refresh keeps the
		// existing columns and their widths.
		if (!columnKinds.equals(columnKinds_)) {
			columnKinds_ = columnKinds;
			view_.getColumns().clear();
			for (int i = 0; i < headers.length; i++) {
				String header = (String) headers[i];
				if (hidden.contains(header)) {
					continue;
				}
				// Index i counts every header, hidden ones included, so each cell reads the right
				// entry of the full row.
				TableColumn<Object[], ?> column = columnKinds.get(i) ? createBooleanColumn(header, i) : createTextColumn(header, i);
				column.setEditable(!uneditable.contains(header));
				view_.getColumns().add(column);
			}
		}
		// The selection is read before the rows are replaced and is found again by ID, not by row
		// object.
		String selectedId = getSelectedId();
		view_.getItems().setAll(matrix);
		select(selectedId);
	}

	/**
	 * The name in the hidden ID cell of the selected row, or null.
	 */
	public String getSelectedId() {
		Object[] row = view_.getSelectionModel().getSelectedItem();
		int idIndex = getIdIndex();
		// A driver without an ID column gives -1, and then no row has an ID.
		return (row == null || idIndex < 0) ? null : (String) row[idIndex];
	}

	private List<String> getIds() {
		List<String> ids = new ArrayList<>();
		int idIndex = getIdIndex();
		if (idIndex >= 0) {
			for (Object[] row : view_.getItems()) {
				ids.add((String) row[idIndex]);
			}
		}
		return ids;
	}

	private void select(String id) {
		int idIndex = getIdIndex();
		if (id == null || idIndex < 0) {
			return;
		}
		for (Object[] row : view_.getItems()) {
			// IDs compare ignoring case, as names do in checkName.
			if (id.equalsIgnoreCase((String) row[idIndex])) {
				view_.getSelectionModel().select(row);
				return;
			}
		}
	}

	private int getIdIndex() {
		return List.of(driver_.getHeaders()).indexOf(Identifiable.HD_ID);
	}

	private TableColumn<Object[], Boolean> createBooleanColumn(String header, int index) {
		TableColumn<Object[], Boolean> column = new TableColumn<>(header);
		column.setCellValueFactory(cellData -> {
			Object[] row = cellData.getValue();
			SimpleBooleanProperty value = new SimpleBooleanProperty((Boolean) row[index]);
			// Each cell gets its own property, and its listener commits the toggle, so ticking a
			// box runs a command.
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
			// A null cell shows as empty text.
			return new SimpleStringProperty(cell == null ? "" : cell.toString());
		});
		column.setCellFactory(TextFieldTableCell.forTableColumn());
		column.setOnEditCommit(event -> commit(event.getRowValue(), index, event.getNewValue()));
		return column;
	}

	/**
	 * Rebuilds the item of the row with the new cell value and puts it in the old item's place. A
	 * cell that held a number takes only a number. An entry that the driver refuses, or whose new
	 * item has an empty or taken name, is shown with its message and leaves the model as it was.
	 * A driver that changes the item in place runs its own commands, so nothing is put in its
	 * place.
	 */
	@SuppressWarnings("deprecation")
	private void commit(Object[] row, int index, Object value) {
		try {
			Object[] headers = driver_.getHeaders();
			Map<Object, Object> data = new HashMap<>();
			for (int i = 0; i < headers.length; i++) {
				// Only the edited cell takes the new value; every other value is copied from the
				// row, keyed by header.
				data.put(headers[i], (i == index) ? toCellValue(row[i], value, headers[i]) : row[i]);
			}
			Collector collector = driver_.getCollector();
			Identifiable oldIdf = collector.get(driver_.getIdfClassName(), (String) data.get(Identifiable.HD_ID));
			Identifiable newIdf = driver_.buildObject(data);
			// A driver that returns the same instance changed it in place and ran its own
			// commands, so nothing is replaced.
			if (newIdf != oldIdf) {
				ITestResult result = checkName(oldIdf, newIdf);
				if (!result.getPassed()) {
					GuiMessageHelper.showInputErrMsg(getWindow(), result);
				} else {
					// The replacement goes through the chain so that it can be undone.
					CommandChain.getInstance().execute(new UpdateInCollector(collector, oldIdf, newIdf));
				}
			}
		} catch (Exception e) {
			GuiMessageHelper.showInputErrMsg(getWindow(), DataEntryResult.INVALID_TITLE,
					e.getMessage() != null ? e.getMessage() : e.toString());
		}
		// A refused entry still shows in its cell until the rows are shown again.
		Platform.runLater(this::refresh);
	}

	/**
	 * The edited text as the type of the cell's old value.
	 */
	private static Object toCellValue(Object oldValue, Object value, Object header) {
		// Only text entered where a number was is converted. " 42 " in an Integer cell gives 42,
		// while "4x" raises an error naming the column. Number types other than Integer and Long
		// keep the text.
		if (!(value instanceof String) || !(oldValue instanceof Number)) {
			return value;
		}
		String text = ((String) value).trim();
		try {
			if (oldValue instanceof Integer) {
				return Integer.valueOf(text);
			}
			if (oldValue instanceof Long) {
				return Long.valueOf(text);
			}
			return value;
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException(ResMgr.getCommonValue("column.numeric.value.req.msg") + header);
		}
	}

	private ITestResult checkName(Identifiable oldIdf, Identifiable newIdf) {
		String name = newIdf.getName();
		// A missing or blank name is refused before any duplicate check.
		if (name == null || name.trim().isEmpty()) {
			return new DataEntryResult(false, ResMgr.getAppResourceValue("err.name.empty"));
		}
		// The duplicate check is skipped when only the letter case changed, so renaming "order" to
		// "Order" passes.
		if (!name.equalsIgnoreCase(oldIdf.getName())) {
			ITestResult dupResult = driver_.getCollector().checkDuplicateName(newIdf.getMapName(), name);
			// A null result from the collector counts as passed.
			if (dupResult != null && !dupResult.getPassed()) {
				return dupResult;
			}
		}
		return new DataEntryResult(true);
	}

	private Window getWindow() {
		// This is null while the grid has no scene, and the message then has no owner.
		return getScene() == null ? null : getScene().getWindow();
	}
}
