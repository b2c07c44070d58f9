package com.obdadex.core.command;

import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;

/**
 * Builds the prompt that edits the text of a note on a diagram.
 */
public final class PromptUpdateNoteTextFactory {
	private PromptUpdateNoteTextFactory() {
	}

	public static PromptUpdateField<String> buildCommand(NoteGlyph noteGlyph) {
		return new PromptUpdateField<String>(
				() -> noteGlyph.getText(),
				(text) -> noteGlyph.setText(text),
				SingleFieldDialogConfig.NOTE_UPDATE);
	}
}
