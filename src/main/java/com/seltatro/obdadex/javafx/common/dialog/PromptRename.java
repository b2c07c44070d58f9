package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RenameIdf;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;

/**
 * Renames an item of a collector. The new name must pass the config's check and be free in the
 * collector (unless only its case changes); the rename is a command that can be undone.
 */
public class PromptRename {
	private final Collector collector_;
	private final Identifiable item_;
	private final SingleFieldDialogConfig config_;

	public PromptRename(Collector collector, Identifiable item, SingleFieldDialogConfig config) {
		collector_ = collector;
		item_ = item;
		config_ = config;
	}

	@SuppressWarnings("deprecation")
	public void execute() {
		String oldName = item_.getName();
		// An unchanged name runs no command, so nothing is recorded for undo.
		config_.prompt(oldName, this::check).filter(newName -> !newName.equals(oldName)).ifPresent(newName ->
				// The chain is given to the command, so running it records it for undo.
				new RenameIdf(collector_, item_, oldName, newName, CommandChain.getInstance()).actionPerformed());
	}

	private ITestResult check(String newName) {
		ITestResult result = config_.check(item_, newName);
		// The collector is searched only after the config's own check passed, and not when the
		// name changes only in case.
		if (result.getPassed() && !newName.equalsIgnoreCase(item_.getName())) {
			ITestResult dupResult = collector_.checkDuplicateName(item_.getMapName(), newName);
			// Any non-null duplicate result replaces the config's result, whether it passed or
			// not.
			if (dupResult != null) {
				result = dupResult;
			}
		}
		return result;
	}
}
