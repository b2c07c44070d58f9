package com.obdadex.core.command;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.UpdateInCollector;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;

/**
 * Builds the prompt that edits the text of a note on a diagram. The new text goes in as an
 * undoable command that puts a copy of the note with that text in the note's place in the
 * diagram's collector.
 */
public final class PromptUpdateNoteTextFactory {
	private PromptUpdateNoteTextFactory() {
	}

	@SuppressWarnings("deprecation")
	public static PromptUpdateField<String> buildCommand(NoteGlyph noteGlyph) {
		// The getter fills the field with the note's current text; the setter runs through
		// CommandChain, so the edit can be undone.
		return new PromptUpdateField<String>(
				() -> noteGlyph.getText(),
				(text) -> CommandChain.getInstance().execute(new UpdateInCollector(
						noteGlyph.getDiagram().getDiagramCollector(), noteGlyph, getCopy(noteGlyph, text))),
				SingleFieldDialogConfig.NOTE_UPDATE);
	}

	/**
	 * Only the text differs from the old note. Diagram, origin, name and color are carried over,
	 * so the note keeps its place and look.
	 */
	private static NoteGlyph getCopy(NoteGlyph noteGlyph, String text) {
		NoteGlyph copy = new NoteGlyph(noteGlyph.getDiagram(), text, noteGlyph.getOrigin());
		copy.setName(noteGlyph.getName());
		copy.setColor(noteGlyph.getColor());
		return copy;
	}
}
