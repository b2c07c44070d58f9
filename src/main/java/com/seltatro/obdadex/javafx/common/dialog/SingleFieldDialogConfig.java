package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.utils.FxUtils;
import com.seltatro.obdadex.jdbc.validators.DataTypeLengthValidator;
import com.seltatro.obdadex.jdbc.validators.DataTypeScaleValidator;

import java.util.Optional;
import java.util.function.Function;

import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

/**
 * The dialogs of one text field: the title, the label, whether the text may have several lines,
 * and the check the text must pass.
 */
public enum SingleFieldDialogConfig {
	/** The length of a column, checked against its data type. */
	COLUMN_LENGTH("Column Length", Column.HD_LENGTH, false) {
		@Override
		ITestResult check(Identifiable item, String text) {
			// The item must be a Column; the text is validated before any conversion to a number.
			return new DataTypeLengthValidator().isLengthValid(text, ((Column) item).getDataType());
		}
	},
	/** The scale of a column, checked against its data type. */
	COLUMN_SCALE("Column Scale", Column.HD_SCALE, false) {
		@Override
		ITestResult check(Identifiable item, String text) {
			return new DataTypeScaleValidator().isScaleValid(text, ((Column) item).getDataType());
		}
	},
	/** The name of a table. */
	TABLE_NAME("Table Name", Identifiable.HD_NAME, false) {
		@Override
		ITestResult check(Identifiable item, String text) {
			// Only the form of the name is checked here; duplicates are checked by the caller,
			// such as PromptRename.
			return Table.validateName(text);
		}
	},
	/** The comment of a column, of several lines. */
	COLUMN_COMMENT("Column Comment", ICommentReadable.HD_COMMENT, true),
	/** The default value of a column. */
	COLUMN_DEFAULT("Column Default", Column.HD_DEFAULT, false),
	/** The text of a diagram note, of several lines. */
	NOTE_UPDATE("Note", Identifiable.HD_TEXT, true),
	/** The name of a diagram zone, which must not be empty. */
	ZONE_NAME("Zone Name", Identifiable.HD_NAME, false) {
		@Override
		ITestResult check(Identifiable item, String text) {
			return text.isEmpty() ? new DataEntryResult(false, "Invalid Name", "The name may not be empty.")
					: new DataEntryResult(true);
		}
	};

	private final String title_;
	private final String label_;
	private final boolean multiLine_;

	SingleFieldDialogConfig(String title, String label, boolean multiLine) {
		title_ = title;
		label_ = label;
		multiLine_ = multiLine;
	}

	/**
	 * The check of the entered text; the item is the one the text is for, if any. Any text passes
	 * unless the config has a check of its own.
	 */
	ITestResult check(Identifiable item, String text) {
		// The default for configs without a check of their own: every text passes, the empty one
		// too.
		return new DataEntryResult(true);
	}

	/**
	 * Shows the dialog with the text and waits. Text of one line is trimmed.
	 *
	 * @param check the check the entered text must pass, usually this config's
	 * @return the entered text once it passed the check, or empty when cancelled
	 */
	Optional<String> prompt(String text, Function<String, ITestResult> check) {
		TextInputControl field = multiLine_ ? new TextArea(text) : new TextField(text);
		// Eight pixels between the label and the field.
		VBox content = new VBox(8, new Label(label_), field);
		return FxUtils.showCheckedDialog(title_, content, () -> {
			// Text of several lines keeps its blanks and line breaks; one line is trimmed before
			// the check, so the check and the caller see the same text.
			String entered = multiLine_ ? field.getText() : field.getText().trim();
			ITestResult result = check.apply(entered);
			// A failed check gives no text, only the result.
			return new ObjectResult(result.getPassed() ? entered : null, result);
		});
	}
}
