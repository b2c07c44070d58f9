/*
 * Fills a two-field form from the table's current comment and options and shows it through
 * FxUtils.showCheckedDialog. On OK it passes the edited text to CommandChain, so this command
 * never edits the table itself.
 */
package com.seltatro.obdadex.fx.command.table;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.command.UpdateTblProps;
import com.seltatro.obdadex.javafx.utils.FxUtils;

import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;

/**
 * Asks for a table's comment and table options. OK applies them as an UpdateTblProps command,
 * which goes in the history (so it is that command that is undone); Cancel changes nothing.
 */
public class PromptTableProps extends Command {
	private final Table table_;

	public PromptTableProps(Table table) {
		table_ = table;
		// table_ must be set before this call, because the label built here reads the table's
		// name.
		setProps();
	}

	@Override
	public void execute() {
		TextArea comment = new TextArea(table_.getComment());
		comment.setPrefRowCount(4);
		TextField tableOptions = new TextField(table_.getTableOptions());

		GridPane grid = new GridPane();
		grid.setHgap(8);
		grid.setVgap(8);
		grid.addRow(0, new Label("Comment"), comment);
		grid.addRow(1, new Label("Table Options"), tableOptions);

		// The check always passes, so any text, even empty, is accepted; the array holds the
		// comment at index 0 and the options at index 1, matching the UpdateTblProps arguments.
		FxUtils.<String[]>showCheckedDialog("Table Properties: " + table_.getName(), grid,
				() -> new ObjectResult(new String[]{comment.getText(), tableOptions.getText()}, new DataEntryResult(true)))
				.ifPresent(values -> CommandChain.getInstance().execute(new UpdateTblProps(table_, values[0], values[1])));
	}

	@Override
	protected void setProps() {
		// getDoPrefix supplies the label's leading part.
		String display = getDoPrefix() + "Table Properties: " + table_.getName();
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
