package com.seltatro.obdadex.fx.db.dataEdit;

import com.seltatro.obdadex.db.DbValue;
import com.seltatro.obdadex.db.FkDataItem;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.test.ITestResult;

import java.sql.Types;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;

/**
 * The label and entry widget for one column's value in a row edit form. A
 * column with domain values (an ENUM, or a foreign key to a parent with few
 * rows) is edited with a choice box, any other with a text field; the entered
 * text becomes a DbValue of the column's type.
 */
public final class DbValueWidgetGroup {

	/** The height a group takes in a form, in pixels. */
	private static final int HEIGHT = 30;

	private final DbValue origValue_;
	private final Column column_;
	private final Label label_;
	private final TextField textField_;
	private final ComboBox<FkDataItem> comboBox_;

	/**
	 * @param dbValue the value to edit, as read from the server.
	 * @param domainValues the FkDataItems to choose from, or null for free text.
	 */
	public DbValueWidgetGroup(DbValue dbValue, List domainValues) {
		origValue_ = dbValue;
		// The column comes from the value, so dbValue must carry one.
		column_ = dbValue.getColumn();
		String labelText = column_.getName() + " (" + column_.getDataTypeAndLength() + ")";
		if (dbValue.getIsNotOnServer()) {
			labelText += " " + DbValue.NOT_ON_SERVER_TEXT;
		}
		label_ = new Label(labelText);
		// An empty list is treated like null: free text.
		if (domainValues != null && !domainValues.isEmpty()) {
			comboBox_ = new ComboBox<>();
			if (column_.getIsNullable()) {
				// A null item lets a nullable column be set back to null.
				comboBox_.getItems().add(null);
			}
			for (Object item : domainValues) {
				comboBox_.getItems().add((FkDataItem) item);
			}
			textField_ = null;
		} else {
			textField_ = new TextField();
			comboBox_ = null;
		}
		// Columns the server lacks and auto-numbered columns are shown but cannot be edited.
		getInput().setDisable(dbValue.getIsNotOnServer() || column_.getAutoNumber());
		reset();
	}

	/**
	 * @return the column name.
	 */
	public String getName() {
		return column_.getName();
	}

	public Label getLabel() {
		return label_;
	}

	public Node getInput() {
		return (comboBox_ != null) ? comboBox_ : textField_;
	}

	public int getHeight() {
		return HEIGHT;
	}

	/**
	 * Put the value read from the server back into the widget.
	 */
	public void reset() {
		if (comboBox_ != null) {
			String id = (origValue_.getValueObject() != null) ? origValue_.getValueObject().toString() : null;
			// Cleared first, so a value that matches no item leaves nothing chosen.
			comboBox_.getSelectionModel().clearSelection();
			for (FkDataItem item : comboBox_.getItems()) {
				// An ENUM's items are numbered, while the server gives its value.
				if (item != null && (item.getId().equals(id) || item.getDesc().equals(id))) {
					// When several items match, the last one stays selected.
					comboBox_.getSelectionModel().select(item);
				}
			}
		} else {
			textField_.setText(getText(origValue_.getValueObject()));
		}
	}

	public void setWantsFocus(boolean wantsFocus) {
		if (wantsFocus) {
			Control input = (Control) getInput();
			// Deferred, since asking for focus before the form is in a shown window has no effect.
			Platform.runLater(input::requestFocus);
		}
	}

	/**
	 * @return the value as entered, typed for the column; a blank entry of a
	 * nullable column is null.
	 */
	public DbValue getCurrentValue() {
		String raw = getRawValue();
		DbValue value;
		// No entry becomes a null value.
		if (raw == null) {
			value = new DbValue(column_, null, false);
		} else if (validateCurrentValue().getPassed()) {
			value = new DbValue(column_, raw);
		} else {
			value = new DbValue(column_, raw, false);
		}
		// Keeps the server mark of the value read, so a missing column stays flagged.
		value.setIsNotOnServer(origValue_.getIsNotOnServer());
		return value;
	}

	/**
	 * Check the entry against the column: nulls, numbers, dates and lengths.
	 */
	public ITestResult validateCurrentValue() {
		String raw = getRawValue();
		return new DbValue(column_, raw, false).validateValue(raw);
	}

	private String getRawValue() {
		if (comboBox_ != null) {
			FkDataItem item = comboBox_.getSelectionModel().getSelectedItem();
			// The chosen item's id is the value, not its shown text.
			return (item != null) ? item.getId() : null;
		}
		String text = textField_.getText();
		// An empty field is null only for a nullable column; otherwise the empty string is kept.
		if (text.isEmpty() && column_.getIsNullable()) {
			return null;
		}
		return text;
	}

	/**
	 * A value as shown: dates in the locale's medium style, which the DbValue
	 * parses back.
	 */
	private String getText(Object value) {
		if (value == null) {
			return "";
		}
		if (value instanceof Date) {
			// DATE columns show the date only; other date values also show the time.
			DateFormat format = (column_.getDataTypeId() == Types.DATE) ? DateFormat.getDateInstance(DateFormat.MEDIUM)
					: DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
			return format.format((Date) value);
		}
		return value.toString();
	}
}
