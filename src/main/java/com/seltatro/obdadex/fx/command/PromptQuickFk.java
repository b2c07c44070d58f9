package com.seltatro.obdadex.fx.command;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.StringPair;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.utils.FxUtils;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.util.StringConverter;

/**
 * Undoable command that makes a foreign key of a table in one step: the user picks the parent
 * table, and the key joins the parent's primary key columns to the child columns of the same
 * names. A child column that is missing is added as a copy of the parent column (without auto
 * numbering). The diagram is marked for redrawing.
 */
public class PromptQuickFk extends Command {
	private final Database db_;
	private final Diagram diagram_;
	private final Table table_;
	private ForeignKey fk_ = null;
	/**
	 * Child columns this key made; added on do and redo, and removed on undo.
	 */
	private List<Column> addedColumns_ = new ArrayList<>();

	/**
	 * @param user the current user; the key needs none of his settings
	 */
	public PromptQuickFk(DbUser user, Database db, Diagram diagram, Table table) {
		this(db, diagram, table);
	}

	private PromptQuickFk(Database db, Diagram diagram, Table table) {
		db_ = db;
		diagram_ = diagram;
		table_ = table;
		setProps();
	}

	/**
	 * Shows the dialog on the first run; a redo adds the same key again without asking.
	 */
	@Override
	public void execute() {
		// Only the first run asks; a redo reuses fk_ and addedColumns_ from that run.
		if (getState() == getStateDo()) {
			showDlg();
		}
		// A cancelled dialog leaves fk_ null, so nothing is added, and undo does nothing either.
		if (fk_ != null) {
			// Columns go in before the key, so its child columns exist when it is added; undo
			// removes them in the opposite order.
			addedColumns_.forEach(table_::add);
			table_.add(fk_);
			diagram_.setIsUpdated(true);
		}
	}

	private void showDlg() {
		ComboBox<Table> parent = new ComboBox<>(FXCollections.observableArrayList(db_.getAllTables()));
		parent.setConverter(new StringConverter<Table>() {
			@Override
			public String toString(Table table) {
				return table == null ? "" : table.getDotNote();
			}

			@Override
			public Table fromString(String text) {
				// The box is not editable, so typed text never has to become a table.
				return null;
			}
		});
		TextField name = new TextField();
		// Suggests fk_<child>_<parent>, for example fk_order_customer; the user may change it.
		parent.valueProperty().addListener((obs, oldTable, newTable) ->
				name.setText("fk_" + table_.getName() + "_" + newTable.getName()));

		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(8);
		grid.addRow(0, new Label("Parent Table"), parent);
		grid.addRow(1, new Label("Name"), name);

		// fk_ is set only when the dialog returns a key.
		FxUtils.<ForeignKey>showCheckedDialog("Add Foreign Key: " + table_.getName(), grid,
				() -> buildFk(parent.getValue(), name.getText().trim())).ifPresent(fk -> fk_ = fk);
	}

	/**
	 * The key from the chosen parent; addedColumns_ gets the child columns it needs.
	 */
	private ObjectResult buildFk(Table parent, String name) {
		if (parent == null) {
			return new ObjectResult(null, new DataEntryResult(false, "Invalid Foreign Key", "Choose the parent table."));
		}
		// A key needs at least one parent column to pair with.
		if (parent.getPrimaryKey() == null || parent.getPrimaryKey().getKeyColumnNames().isEmpty()) {
			return new ObjectResult(null, new DataEntryResult(false, "Invalid Foreign Key",
					"The parent table " + parent.getName() + " has no primary key."));
		}
		if (name.isEmpty()) {
			return new ObjectResult(null, new DataEntryResult(false, "Invalid Name", "The name may not be empty."));
		}
		// The name must not already be used by a foreign key of this table.
		ITestResult result = table_.checkDuplicateName(ForeignKey.getClassName(), name);
		if (!result.getPassed()) {
			return new ObjectResult(null, result);
		}

		List<StringPair> pairs = new ArrayList<>();
		List<Column> addedColumns = new ArrayList<>();
		// Columns are matched by name, so a parent key (id, code) pairs with the child columns id
		// and code.
		for (String colNm : parent.getPrimaryKey().getKeyColumnNames()) {
			Column parentColumn = parent.getColumn(colNm);
			Column childColumn = table_.getColumn(colNm);
			if (childColumn == null) {
				// A missing child column copies the parent's column, but drops auto numbering and
				// uniqueness, since many child rows may point at one parent row.
				childColumn = parentColumn.clone();
				childColumn.setAutoNumber(false);
				childColumn.setUnique(false);
				addedColumns.add(childColumn);
			} else {
				// An existing child column must pass the data type check against its parent
				// column.
				result = ForeignKey.checkColumnDataTypes(parentColumn, childColumn);
				if (!result.getPassed()) {
					return new ObjectResult(null, result);
				}
			}
			pairs.add(new StringPair(parentColumn.getName(), childColumn.getName()));
		}
		// Stored only after every check has passed, so a failed try leaves the earlier list in
		// place.
		addedColumns_ = addedColumns;
		ForeignKey fk = new ForeignKey(name, parent, table_, pairs, ForeignKey.NO_ACTION, ForeignKey.NO_ACTION, "",
				ForeignKey.getDefaultCardinality(ForeignKey.CHILD_ID), pairs.get(0).getStrA());
		return new ObjectResult(fk, result);
	}

	@Override
	protected void undo() {
		if (fk_ != null) {
			table_.remove(ForeignKey.getClassName(), fk_.getName());
			addedColumns_.forEach(column -> table_.remove(Column.getClassName(), column.getName()));
			diagram_.setIsUpdated(true);
		}
	}

	@Override
	public Command duplicate() {
		// The copy shares the key and the list of added columns, so it can undo or redo the same
		// change.
		PromptQuickFk cmdNew = new PromptQuickFk(db_, diagram_, table_);
		cmdNew.fk_ = fk_;
		cmdNew.addedColumns_ = addedColumns_;
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + "Add Foreign Key: " + table_.getName();
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
