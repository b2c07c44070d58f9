package com.seltatro.obdadex.fx.command.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.DbRowEditPanelCtrl;
import com.seltatro.obdadex.dataentry.multithread.IProcessObserver;
import com.seltatro.obdadex.db.DbValue;
import com.seltatro.obdadex.db.RowDataCtrl;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.db.dataEdit.DbValueWidgetGroup;
import com.seltatro.obdadex.fx.db.worker.sql.SqlWorker;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.jdbc.db.DbDataResult;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.property.SimpleStringProperty;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

/**
 * Shows the rows of a table as read from the connected server, in a window of
 * its own, and inserts, updates and deletes single rows through a row edit
 * form (DbRowEditPanelCtrl, whose RowDataCtrl runs the SQL on a SqlWorker).
 */
public final class ShowTableDataTC extends Command implements IProcessObserver
{
	private final Table table_;
	private final String name_;
	private JdbcConfig config_;
	/**
	 * These widgets are rebuilt by every execute; the callbacks below use those of the last window
	 * opened.
	 */
	private TableView<Object[]> tableView_;
	private Label statusLbl_;
	private Button refreshBtn_;
	/** The server's column names, as row 0 of the last result. */
	private Object[] svrColNames_ = new Object[0];

	public ShowTableDataTC(Table table)
	{
		super();
		table_ = table;
		name_ = ResMgr.getCommonValue("table.data.view");
		setProps();
	}

	@Override
	public Command duplicate()
	{
		Command cmdNew = new ShowTableDataTC(table_);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	/**
	 * Open the window and read the rows.
	 */
	@Override
	public void execute()
	{
		// The connection is taken when the window opens; later refreshes and edits keep using it.
		config_ = ConnMgr.getInstance().getCurrentCfg();

		tableView_ = new TableView<>();
		statusLbl_ = new Label();
		refreshBtn_ = new Button("Refresh");
		refreshBtn_.setOnAction(e -> refresh());
		Button insertBtn = new Button("Insert...");
		insertBtn.setOnAction(e -> showEditDialog(true));
		Button editBtn = new Button("Edit...");
		editBtn.setOnAction(e -> showEditDialog(false));
		Button deleteBtn = new Button("Delete");
		deleteBtn.setOnAction(e -> deleteRow());
		// Edit and Delete need a selected row, since both read it.
		editBtn.disableProperty().bind(tableView_.getSelectionModel().selectedItemProperty().isNull());
		deleteBtn.disableProperty().bind(tableView_.getSelectionModel().selectedItemProperty().isNull());
		tableView_.setOnMouseClicked(e -> {
			// A double click on a row opens its edit form, as Edit... does.
			if (e.getClickCount() == 2 && tableView_.getSelectionModel().getSelectedItem() != null)
				showEditDialog(false);
		});

		HBox buttons = new HBox(8, refreshBtn_, insertBtn, editBtn, deleteBtn, statusLbl_);
		buttons.setPadding(new Insets(6));
		BorderPane root = new BorderPane(tableView_);
		root.setBottom(buttons);

		Stage stage = new Stage();
		stage.setTitle(name_ + ": " + table_.getDotNote());
		stage.setScene(new Scene(root, 800, 500));
		stage.show();
		// The rows are read after the window is shown; they arrive in process.
		refresh();
	}

	@Override
	protected void setProps()
	{
		String display = getDoPrefix() + name_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display + ": " + table_.getName());
		putValue(MNEMONIC_KEY, KeyCode.V);
	}

	/**
	 * Read the table's rows again.
	 */
	private void refresh()
	{
		SqlWorker sqlWorker = new SqlWorker();
		sqlWorker.setDisabledButton(refreshBtn_);
		sqlWorker.setStatusLabel(statusLbl_);
		sqlWorker.setProcessObserver(this);
		// Reads every row; the result comes back through process.
		sqlWorker.startSqlCmd("SELECT * FROM " + config_.getForEngNm(table_), null);
	}

	/**
	 * Receives the rows read by refresh; row 0 holds the column names.
	 */
	@Override
	public void process(List chunks)
	{
		// Only the first chunk is used.
		DbDataResult result = (DbDataResult) chunks.get(0);
		// On error the rows already shown stay, and the status line shows the message.
		if (result.getErrMsg() != null || result.getData() == null)
		{
			statusLbl_.setText("Error: " + result.getErrMsg());
			return;
		}
		Object[][] data = result.getData();
		// Kept for getSvrColPos, which matches the model's columns to these names.
		svrColNames_ = data[0];
		// Columns are rebuilt from each result, so a changed table shows its current columns.
		tableView_.getColumns().clear();
		for (int col = 0; col < svrColNames_.length; col++)
		{
			final int colPos = col;
			TableColumn<Object[], String> tableCol = new TableColumn<>(String.valueOf(svrColNames_[col]));
			tableCol.setCellValueFactory(cell -> new SimpleStringProperty(
					cell.getValue()[colPos] == null ? "" : cell.getValue()[colPos].toString()));
			tableView_.getColumns().add(tableCol);
		}
		// Row 0 holds the names, so data of length 4 shows 3 rows.
		tableView_.getItems().setAll(Arrays.asList(data).subList(1, data.length));
		statusLbl_.setText("Rows: " + (data.length - 1));
	}

	/**
	 * Called when the SQL of an insert, update or delete has run.
	 * @param threadWorker the RowDataCtrl that ran it.
	 */
	public void threadDone(Object threadWorker)
	{
		// A failed statement is reported; the rows are read again in either case.
		ITestResult result = ((RowDataCtrl) threadWorker).getSqlCmdResult();
		if (result != null && !result.getPassed())
		{
			GuiMessageHelper.showInputErrMsg(null, result);
		}
		refresh();
	}

	/**
	 * The values of a row by column name; a column the server does not have
	 * is marked so, and a null row gives the empty values of a new row.
	 */
	private Map<String, DbValue> getDbValues(Object[] row)
	{
		Map<String, DbValue> values = new LinkedHashMap<>();
		for (Column column : table_.getColumns())
		{
			// A model column the server lacks gets -1 and an empty value.
			int pos = getSvrColPos(column);
			DbValue value = null;
			if (row != null && pos >= 0)
			{
				String text = (row[pos] == null) ? null : row[pos].toString();
				value = new DbValue(column, text);
				if (value.getColumn() == null)
				{
					// The text did not parse for the column's type; it is kept as it is.
					value = new DbValue(column, text, false);
				}
			}
			if (value == null)
			{
				value = new DbValue(column, null, false);
			}
			// Marks a model column the server does not have; such a column cannot be edited in the
			// form.
			value.setIsNotOnServer(pos < 0);
			values.put(column.getName(), value);
		}
		return values;
	}

	private int getSvrColPos(Column column)
	{
		for (int i = 0; i < svrColNames_.length; i++)
		{
			// Names match ignoring case, so a server that reports ID still matches a model column
			// named id.
			if (column.getName().equalsIgnoreCase(String.valueOf(svrColNames_[i])))
				return i;
		}
		// -1 means the server has no such column.
		return -1;
	}

	/**
	 * A row edit controller for the given row's values, reporting to this view.
	 */
	private DbRowEditPanelCtrl getRowEditCtrl(Object[] row)
	{
		DbRowEditPanelCtrl rowEditCtrl = new DbRowEditPanelCtrl(table_);
		rowEditCtrl.setCurrentValues(getDbValues(row));
		rowEditCtrl.setStatusLabel(statusLbl_);
		rowEditCtrl.setDisabledBtn(refreshBtn_);
		// The form keeps the label to itself; its row controller shows the progress there.
		rowEditCtrl.getRowCtrl().setStatusLabel(statusLbl_);
		rowEditCtrl.getRowCtrl().setThreadObserver(this);
		rowEditCtrl.setConfig(config_);
		return rowEditCtrl;
	}

	/**
	 * The form for a new row or for the selected one; OK runs the INSERT or
	 * UPDATE, and a form that fails its checks stays open.
	 */
	private void showEditDialog(boolean isInsert)
	{
		// An insert starts from a null row, which gives the empty values of a new row.
		Object[] row = isInsert ? null : tableView_.getSelectionModel().getSelectedItem();
		DbRowEditPanelCtrl rowEditCtrl = getRowEditCtrl(row);
		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(4);
		grid.setPadding(new Insets(8));
		List groups = new ArrayList(rowEditCtrl.getWidgetGroups());
		for (int i = 0; i < groups.size(); i++)
		{
			DbValueWidgetGroup group = (DbValueWidgetGroup) groups.get(i);
			grid.addRow(i, group.getLabel(), group.getInput());
		}
		Dialog<ButtonType> dialog = new Dialog<>();
		dialog.setTitle((isInsert ? "Insert Row: " : "Edit Row: ") + table_.getDotNote());
		ScrollPane scroll = new ScrollPane(grid);
		// The form's height plus 20 pixels, capped at 500; a form of 300 gives 320, one of 900
		// gives 500.
		scroll.setPrefViewportHeight(Math.min(rowEditCtrl.getPreferredBounds().getHeight() + 20, 500));
		dialog.getDialogPane().setContent(scroll);
		dialog.getDialogPane().getButtonTypes().addAll(ButtonType.OK, ButtonType.CANCEL);
		Button okBtn = (Button) dialog.getDialogPane().lookupButton(ButtonType.OK);
		// A filter runs before the dialog's own OK handling, so consuming the event keeps the form
		// open when a check fails.
		okBtn.addEventFilter(ActionEvent.ACTION, event -> {
			// A pass means the statement was started; its outcome reaches threadDone later.
			ITestResult result = isInsert ? rowEditCtrl.startInsert() : rowEditCtrl.startUpdate();
			if (!result.getPassed())
			{
				GuiMessageHelper.showInputErrMsg(null, result);
				event.consume();
			}
		});
		dialog.showAndWait();
	}

	private void deleteRow()
	{
		// Delete is disabled without a selection, so row is not null here.
		Object[] row = tableView_.getSelectionModel().getSelectedItem();
		DbRowEditPanelCtrl rowEditCtrl = getRowEditCtrl(row);
		// The DELETE statement is shown so the user sees which row is removed.
		if (GuiMessageHelper.showYesNoMsg(null, "Delete Row",
				"Delete this row from " + table_.getDotNote() + "?\n" + rowEditCtrl.getDeleteSql().trim()))
		{
			rowEditCtrl.startDelete();
		}
	}
}
