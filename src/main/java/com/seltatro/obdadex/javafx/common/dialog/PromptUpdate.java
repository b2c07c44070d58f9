package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.element.id.Identifiable;

/**
 * Edits an item of the model in the dialog of its config. OK replaces the item in its collector by
 * the edited copy, as a command that can be undone; Cancel changes nothing.
 */
public class PromptUpdate<T extends Identifiable> {
	private final T item_;
	private final DialogConfig config_;

	public PromptUpdate(T item, DialogConfig config) {
		item_ = item;
		config_ = config;
	}

	@SuppressWarnings("deprecation")
	public void execute() {
		// isAdd is false, so keeping the name passes; the copy replaces item_ in item_'s own
		// collector, so the item must belong to one.
		config_.prompt(item_, "Update", false).ifPresent(newItem ->
				CommandChain.getInstance().execute(new UpdateInCollector(item_.getCollector(), item_, newItem)));
	}
}
