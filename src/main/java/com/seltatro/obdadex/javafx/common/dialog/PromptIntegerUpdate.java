package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.element.id.Identifiable;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Edits one whole-number value of an item (blank is no value). The value is read from the old
 * item and, once it passes the config's check, written to the new item (a copy), which then
 * replaces the old one in its collector as a command that can be undone.
 */
public class PromptIntegerUpdate {
	private final Identifiable oldItem_;
	private final Identifiable newItem_;
	private final Supplier<Integer> getter_;
	private final Consumer<Integer> setter_;
	private final SingleFieldDialogConfig config_;

	public PromptIntegerUpdate(Identifiable oldItem, Identifiable newItem, Supplier<Integer> getter,
			Consumer<Integer> setter, SingleFieldDialogConfig config) {
		oldItem_ = oldItem;
		newItem_ = newItem;
		getter_ = getter;
		setter_ = setter;
		config_ = config;
	}

	@SuppressWarnings("deprecation")
	public void execute() {
		Integer value = getter_.get();
		// The check sees newItem_ before the setter runs, so it judges the text, not the value
		// already in the copy.
		config_.prompt(value == null ? "" : value.toString(), text -> config_.check(newItem_, text)).ifPresent(text -> {
			// Runs only on OK, after the check passed; blank clears the value, and then newItem_
			// replaces oldItem_ in oldItem_'s collector.
			setter_.accept(text.isEmpty() ? null : Integer.valueOf(text));
			CommandChain.getInstance().execute(new UpdateInCollector(oldItem_.getCollector(), oldItem_, newItem_));
		});
	}
}
