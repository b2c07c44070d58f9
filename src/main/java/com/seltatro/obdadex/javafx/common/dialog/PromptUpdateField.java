package com.seltatro.obdadex.javafx.common.dialog;

import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Edits one text value: it is read with the getter and, once it passes the config's check,
 * written with the setter. The value is the text itself, so T is String.
 */
public class PromptUpdateField<T> {
	private final Supplier<T> getter_;
	private final Consumer<T> setter_;
	private final SingleFieldDialogConfig config_;

	public PromptUpdateField(Supplier<T> getter, Consumer<T> setter, SingleFieldDialogConfig config) {
		getter_ = getter;
		setter_ = setter;
		config_ = config;
	}

	@SuppressWarnings("unchecked")
	public void execute() {
		T value = getter_.get();
		// The check is given no item, so only configs whose check does not read the item fit here;
		// COLUMN_LENGTH and COLUMN_SCALE read it.
		config_.prompt(value == null ? "" : value.toString(), text -> config_.check(null, text)).ifPresent(text -> setter_.accept((T) text));
	}
}
