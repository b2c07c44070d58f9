/*
 * Click action over given bounds that, when fired, updates the note glyph's text through a command
 * from PromptUpdateNoteTextFactory.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.obdadex.core.command.PromptUpdateNoteTextFactory;
import com.obdadex.sketch.clickaction.IconClickAction;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.javafx.common.dialog.PromptUpdateField;
import com.seltatro.obdadex.javafx.common.dialog.SingleFieldDialogConfig;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;

public class NoteClickAction extends IconClickAction {
	public NoteClickAction(NoteGlyph noteGlyph, Rectangle bounds) {
		super(bounds);
		this.noteGlyph = noteGlyph;
	}
	
	@Override
	public void doAction() {
		new PromptUpdateField<String>(
				() -> noteGlyph.getText(), 
				(text) -> noteGlyph.setText(text),
				SingleFieldDialogConfig.NOTE_UPDATE);
		
		// A new command is built from the glyph on each click and executed at once.
		PromptUpdateNoteTextFactory.buildCommand(noteGlyph).execute();
	}
	
	private final NoteGlyph noteGlyph;
}
