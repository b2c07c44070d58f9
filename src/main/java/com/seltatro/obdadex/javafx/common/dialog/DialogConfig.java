package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.utils.FxUtils;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.jdbc.validators.DataTypeFieldsValidator;
import com.seltatro.obdadex.system.DatabaseLookup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javafx.collections.FXCollections;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.VBox;
import javafx.util.StringConverter;

/**
 * The dialogs of several fields, one for each kind of item: which fields each shows and how the
 * item is rebuilt from them. The item shown is never changed: OK gives a new item, once it passes
 * the checks of its kind (PromptAdd and PromptUpdate then put it in the model).
 */
public enum DialogConfig {
	/** Name, comment, default and the null, auto number and unique flags of a column. */
	COLUMN("Column") {
		@Override
		Form createForm(Identifiable item, boolean isAdd) {
			return new ColumnForm((Column) item, isAdd);
		}
	},
	/** Data type, length, scale and sign of a column. */
	DATA_TYPE("Data Type") {
		@Override
		Form createForm(Identifiable item, boolean isAdd) {
			// The data type form keeps the name, so it needs no name check and ignores isAdd.
			return new DataTypeForm((Column) item);
		}
	},
	/** Name, comment and the delete and update actions of a foreign key. */
	FOREIGN_KEY("Foreign Key") {
		@Override
		Form createForm(Identifiable item, boolean isAdd) {
			return new ForeignKeyForm((ForeignKey) item, isAdd);
		}
	},
	/** Name, columns and the unique and clustered flags of an index. */
	INDEX("Index") {
		@Override
		Form createForm(Identifiable item, boolean isAdd) {
			return new IndexForm((Index) item, isAdd);
		}
	};

	private static final String NAME_TITLE = "Invalid Name";

	private final String title_;

	DialogConfig(String title) {
		title_ = title;
	}

	/**
	 * Each constant casts the item to its own kind, so a mismatched item throws ClassCastException
	 * when the dialog is built.
	 */
	abstract Form createForm(Identifiable item, boolean isAdd);

	/**
	 * Shows the dialog for the item and waits.
	 *
	 * @param action the verb of the title, e.g. "Update"
	 * @param isAdd whether the item is new, so its name must be free even if unchanged
	 * @return the new item built from the fields, or empty when cancelled
	 */
	public <T extends Identifiable> Optional<T> prompt(T item, String action, boolean isAdd) {
		Form form = createForm(item, isAdd);
		// The title reads, for example, "Update Column: ID" for action "Update" and a column named
		// ID.
		return FxUtils.showCheckedDialog(action + " " + title_ + ": " + item.getName(), form.getContent(), form::build);
	}

	/**
	 * A name must not be empty, and must be free in the item's collector unless it is the item's
	 * own.
	 */
	private static ITestResult checkName(Identifiable item, String newName, boolean isAdd) {
		// Callers pass trimmed text, so a name of only blanks counts as empty.
		if (newName.isEmpty()) {
			return new DataEntryResult(false, NAME_TITLE, "The name may not be empty.");
		}
		// An existing item whose name changes only in case keeps its own name, so it is not
		// checked against the collector.
		if (isAdd || !newName.equalsIgnoreCase(item.getName())) {
			ITestResult dupResult = item.getCollector().checkDuplicateName(item.getMapName(), newName);
			// A null result counts as no duplicate.
			if (dupResult != null && !dupResult.getPassed()) {
				return dupResult;
			}
		}
		return new DataEntryResult(true);
	}

	/**
	 * Column.clone copies the constructor values only, so the unique and array flags and the table
	 * are copied here.
	 */
	private static Column copyColumn(Column column) {
		Column newColumn = column.clone();
		newColumn.setUnique(column.getUnique());
		newColumn.setIsArray(column.getIsArray());
		newColumn.setTable(column.getTable());
		return newColumn;
	}

	private static String toText(Object value) {
		// A missing value shows as an empty field.
		return value == null ? "" : value.toString();
	}

	/**
	 * Blank text is no value.
	 */
	private static Integer toInteger(String text) {
		// Text that is not a whole number throws NumberFormatException; DataTypeForm calls this
		// only after DataTypeFieldsValidator has passed the text.
		return text.isEmpty() ? null : Integer.valueOf(text);
	}

	/** The fields of one dialog. */
	interface Form {
		Node getContent();

		/**
		 * The new item with the result of its checks; no item when they fail.
		 */
		ObjectResult build();
	}

	/** A form with one labelled row a field. */
	private abstract static class GridForm implements Form {
		private final GridPane grid_ = new GridPane();

		GridForm() {
			// Eight pixels between the columns and between the rows.
			grid_.setHgap(8);
			grid_.setVgap(8);
		}

		<N extends Node> N addRow(String label, N field) {
			// The row index is the current row count, so rows appear in the order they are added.
			grid_.addRow(grid_.getRowCount(), new Label(label), field);
			return field;
		}

		TextField addText(String label, String value) {
			return addRow(label, new TextField(toText(value)));
		}

		CheckBox addCheck(String label, boolean value) {
			CheckBox checkBox = addRow(label, new CheckBox());
			checkBox.setSelected(value);
			return checkBox;
		}

		@Override
		public Node getContent() {
			return grid_;
		}
	}

	private static final class ColumnForm extends GridForm {
		private final Column column_;
		private final boolean isAdd_;
		private final TextField name_;
		private final TextField comment_;
		private final TextField default_;
		private final CheckBox nullable_;
		private final CheckBox autoNumber_;
		private final CheckBox unique_;

		ColumnForm(Column column, boolean isAdd) {
			column_ = column;
			isAdd_ = isAdd;
			name_ = addText(Identifiable.HD_NAME, column.getName());
			comment_ = addText("Comment", column.getComment());
			default_ = addText(Column.HD_DEFAULT, column.getDefault());
			nullable_ = addCheck(Column.HD_NULLABLE, column.getIsNullable());
			autoNumber_ = addCheck(Column.HD_AUTONUMBER, column.getAutoNumber());
			unique_ = addCheck(Column.HD_UNIQUE, column.getUnique());
		}

		@Override
		public ObjectResult build() {
			// Trimmed so that blanks around the name never become part of it.
			String name = name_.getText().trim();
			ITestResult result = checkName(column_, name, isAdd_);
			if (!result.getPassed()) {
				return new ObjectResult(null, result);
			}
			// A copy, so the shown column stays as it is until the command replaces it.
			Column newColumn = copyColumn(column_);
			newColumn.setName(name);
			newColumn.setComment(comment_.getText());
			newColumn.setDefaultValue(default_.getText());
			newColumn.setIsNullable(nullable_.isSelected());
			newColumn.setAutoNumber(autoNumber_.isSelected());
			newColumn.setUnique(unique_.isSelected());
			return new ObjectResult(newColumn, result);
		}
	}

	private static final class DataTypeForm extends GridForm {
		private final Column column_;
		private final ComboBox<IDataType> dataType_;
		private final TextField length_;
		private final TextField scale_;
		private final CheckBox signed_;

		DataTypeForm(Column column) {
			column_ = column;
			List<IDataType> types = DataTypeSvr.getAllTypes(DatabaseLookup.getDatabase());
			dataType_ = addRow(Column.HD_DATA_TYPE, new ComboBox<>(FXCollections.observableArrayList(types)));
			dataType_.setConverter(new StringConverter<IDataType>() {
				@Override
				public String toString(IDataType type) {
					return type == null ? "" : type.getName();
				}

				@Override
				public IDataType fromString(String text) {
					// The box is not editable, so typed text is never turned back into a type.
					return null;
				}
			});
			// Preselects the column's type by id; when none matches, the box stays empty and build
			// refuses it.
			types.stream().filter(type -> type.getId() == column.getDataTypeId()).findFirst().ifPresent(dataType_::setValue);
			// A missing length or scale shows blank, and toInteger turns blank back into no value.
			length_ = addText(Column.HD_LENGTH, toText(column.getLength()));
			scale_ = addText(Column.HD_SCALE, toText(column.getScale()));
			signed_ = addCheck(Column.HD_SIGNED, column.getSignedFlag());
		}

		@Override
		public ObjectResult build() {
			IDataType type = dataType_.getValue();
			if (type == null) {
				return new ObjectResult(null, new DataEntryResult(false, "Invalid Data Type", "Choose a data type."));
			}
			String length = length_.getText().trim();
			String scale = scale_.getText().trim();
			// The trimmed text is validated before it is converted, so toInteger gets only checked
			// text.
			ITestResult result = new DataTypeFieldsValidator().validateFields(type, length, scale, signed_.isSelected());
			if (!result.getPassed()) {
				return new ObjectResult(null, result);
			}
			Column newColumn = copyColumn(column_);
			newColumn.setDataType(type);
			newColumn.setLength(toInteger(length));
			newColumn.setScale(toInteger(scale));
			newColumn.setSigned(signed_.isSelected());
			return new ObjectResult(newColumn, result);
		}
	}

	private static final class ForeignKeyForm extends GridForm {
		/** The referential actions by id, in the order offered. */
		private static final Map<Integer, String> ACTIONS = new LinkedHashMap<>();
		static {
			ACTIONS.put(ForeignKey.NO_ACTION, "NO ACTION");
			ACTIONS.put(ForeignKey.RESTRICT, "RESTRICT");
			ACTIONS.put(ForeignKey.CASCADE, "CASCADE");
			ACTIONS.put(ForeignKey.SET_NULL, "SET NULL");
			ACTIONS.put(ForeignKey.SET_DEFAULT, "SET DEFAULT");
		}

		private final ForeignKey fk_;
		private final boolean isAdd_;
		private final TextField name_;
		private final TextField comment_;
		private final ComboBox<Integer> deleteAction_;
		private final ComboBox<Integer> updateAction_;

		ForeignKeyForm(ForeignKey fk, boolean isAdd) {
			fk_ = fk;
			isAdd_ = isAdd;
			name_ = addText(Identifiable.HD_NAME, fk.getName());
			comment_ = addText("Comment", fk.getComment());
			deleteAction_ = addRow(ForeignKey.HD_DELETE_ACTION, createActionBox(fk.getDeleteActionId()));
			updateAction_ = addRow(ForeignKey.HD_UPDATE_ACTION, createActionBox(fk.getUpdateActionId()));
		}

		private static ComboBox<Integer> createActionBox(int actionId) {
			ComboBox<Integer> box = new ComboBox<>(FXCollections.observableArrayList(ACTIONS.keySet()));
			box.setConverter(new StringConverter<Integer>() {
				@Override
				public String toString(Integer id) {
					return id == null ? "" : ACTIONS.get(id);
				}

				@Override
				public Integer fromString(String text) {
					return null;
				}
			});
			// Autoboxed to Integer, which equals the key of the same id, so the current action is
			// preselected.
			box.setValue(actionId);
			return box;
		}

		@Override
		public ObjectResult build() {
			String name = name_.getText().trim();
			ITestResult result = checkName(fk_, name, isAdd_);
			if (!result.getPassed()) {
				return new ObjectResult(null, result);
			}
			// Tables, columns, cardinality and link column come from the old key; only the name,
			// the comment and the two actions come from the form.
			ForeignKey newFk = new ForeignKey(name, fk_.getParTbl(), fk_.getChdTbl(), fk_.getColumns(),
					deleteAction_.getValue(), updateAction_.getValue(), comment_.getText(),
					fk_.getChildCardinality(), fk_.getParentLinkColNm());
			return new ObjectResult(newFk, result);
		}
	}

	private static final class IndexForm extends GridForm {
		private final Index index_;
		private final boolean isAdd_;
		private final TextField name_;
		private final CheckBox unique_;
		private final CheckBox clustered_;
		/** One box a column of the table, in table order. */
		private final Map<Column, CheckBox> columns_ = new LinkedHashMap<>();

		IndexForm(Index index, boolean isAdd) {
			index_ = index;
			isAdd_ = isAdd;
			name_ = addText(Identifiable.HD_NAME, index.getName());
			unique_ = addCheck("Unique", index.getUnique());
			clustered_ = addCheck("Clustered", index.getClusteredFlag());

			VBox columnBoxes = new VBox(4);
			ScrollPane scrollPane = addRow("Columns", new ScrollPane(columnBoxes));
			scrollPane.setPrefViewportHeight(200);
			// One box for each column of the table, ticked where the index already holds that
			// column.
			for (Column column : index.getTable().getColumns()) {
				CheckBox checkBox = new CheckBox(column.getName());
				checkBox.setSelected(indexOf(column) >= 0);
				columns_.put(column, checkBox);
				columnBoxes.getChildren().add(checkBox);
			}
		}

		/**
		 * The position of the column among the index columns, or -1.
		 */
		private int indexOf(Column column) {
			List<IIndexColumn> indexColumns = index_.getIndexColumns();
			for (int i = 0; i < indexColumns.size(); i++) {
				// Index entries are matched to columns by their custom text, ignoring case.
				if (indexColumns.get(i).getCustomText().equalsIgnoreCase(column.getName())) {
					return i;
				}
			}
			return -1;
		}

		/**
		 * The index keeps the order of its columns; newly chosen columns follow in table order.
		 */
		@Override
		public ObjectResult build() {
			String name = name_.getText().trim();
			ITestResult result = checkName(index_, name, isAdd_);
			if (!result.getPassed()) {
				return new ObjectResult(null, result);
			}
			List<IIndexColumn> columns = new ArrayList<>();
			// Entries still ticked keep their place; entries that name no column of the table are
			// dropped.
			for (IIndexColumn indexColumn : index_.getIndexColumns()) {
				Column column = index_.getTable().getColumn(indexColumn.getCustomText());
				if (column != null && columns_.get(column).isSelected()) {
					columns.add(indexColumn);
				}
			}
			// Newly ticked columns follow, in table order. Example: index (C, A), table A B C, A
			// unticked and B ticked gives (C, B).
			columns_.forEach((column, checkBox) -> {
				if (checkBox.isSelected() && indexOf(column) < 0) {
					columns.add(column);
				}
			});
			// An index with every box unticked is refused.
			if (columns.isEmpty()) {
				return new ObjectResult(null, new DataEntryResult(false, "Invalid Index", "An index needs at least one column."));
			}
			Index newIndex = new Index(name, columns, clustered_.isSelected(), unique_.isSelected());
			newIndex.setTable(index_.getTable());
			return new ObjectResult(newIndex, result);
		}
	}
}
