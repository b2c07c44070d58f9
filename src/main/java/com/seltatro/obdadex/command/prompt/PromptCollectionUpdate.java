package com.seltatro.obdadex.command.prompt;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.javafx.common.dialog.DialogConfig;
import com.seltatro.obdadex.javafx.common.dialog.FxAlertUtils;

/**
 * Undoable command that edits an item of a collector in a dialog and puts the edited copy in the
 * item's place. The dialog is the JavaFX one of the item's kind (DialogConfig); the editor of the
 * Swing version is kept as given (DummyJavaFxDataEditor or null stand for it). A cancelled dialog
 * changes nothing.
 */
public class PromptCollectionUpdate extends Command {
	private final Collector collector_;
	private final Identifiable oldIdf_;
	private final DataEditor dataEditor_;
	private Identifiable newIdf_;
	private final String cmdName_;

	public PromptCollectionUpdate(Collector collector, Identifiable oldIdf, DataEditor dataEditor) {
		this(collector, oldIdf, dataEditor, null);
	}

	private PromptCollectionUpdate(Collector collector, Identifiable oldIdf, DataEditor dataEditor, Identifiable newIdf) {
		collector_ = collector;
		oldIdf_ = oldIdf;
		dataEditor_ = dataEditor;
		newIdf_ = newIdf;
		cmdName_ = "Update " + oldIdf.getName();
		setProps();
	}

	/**
	 * Shows the dialog on the first run; a redo puts the edited copy back without asking.
	 */
	@Override
	public void execute() {
		// Only the first run shows the dialog. A redo reuses the edited copy from that run.
		if (getState() == getStateDo()) {
			// An empty result (cancel) leaves newIdf_ null, so neither execute nor undo touches
			// the collector.
			newIdf_ = getDialogConfig().prompt(oldIdf_, "Update", false).orElse(null);
		}
		if (newIdf_ != null) {
			ITestResult result = collector_.updateItem(oldIdf_, newIdf_);
			if (!result.getPassed()) {
				// newIdf_ is kept after a failed update, so undo still runs the reverse update and
				// a redo tries again.
				FxAlertUtils.showWarning(result);
			}
		}
	}

	private DialogConfig getDialogConfig() {
		// ForeignKey is tested before Index. Any other kind of item gets the column dialog.
		if (oldIdf_ instanceof ForeignKey) {
			return DialogConfig.FOREIGN_KEY;
		}
		if (oldIdf_ instanceof Index) {
			return DialogConfig.INDEX;
		}
		return DialogConfig.COLUMN;
	}

	@Override
	protected void undo() {
		if (newIdf_ != null) {
			collector_.updateItem(newIdf_, oldIdf_);
		}
	}

	@Override
	public Command duplicate() {
		// Carrying newIdf_ lets the copy redo with the same edit instead of asking again.
		Command cmdNew = new PromptCollectionUpdate(collector_, oldIdf_, dataEditor_, newIdf_);
		cloneCommon(cmdNew);
		return cmdNew;
	}

	@Override
	protected void setProps() {
		String display = getDoPrefix() + cmdName_;
		putValue(NAME, display);
		putValue(SHORT_DESCRIPTION, display);
		putValue(LONG_DESCRIPTION, display);
	}
}
