package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.element.id.Identifiable;

/**
 * Lets the user complete a new item in the dialog of its config. OK adds the completed item to
 * the collector of the new item (its getCollector), as a command that can be undone; Cancel
 * changes nothing.
 */
public class PromptAdd<T extends Identifiable> {
	private final T item_;
	private final DialogConfig config_;

	public PromptAdd(T item, DialogConfig config) {
		item_ = item;
		config_ = config;
	}

	public void execute() {
		// isAdd is true, so the name is checked against the collector even if the user leaves it
		// unchanged; the item joins the collector of the item given.
		config_.prompt(item_, "Add", true).ifPresent(newItem ->
				CommandChain.getInstance().execute(new AddToCollector(item_.getCollector(), newItem)));
	}
}
