/*
 * Builds a delete click action for a note from three parts: a RemoveFromCollector command on the
 * note's collection, the delete_x icon, and a name taken from the note's name. The collector comes
 * from the note glyph's diagram, so the glyph must already belong to one.
 */
package com.seltatro.obdadex.sketch.command.clickAction.draw;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RemoveFromCollector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.images.Icons;
import com.seltatro.obdadex.sketch.command.clickAction.action.ClickActionSizeCalc;
import com.seltatro.obdadex.sketch.command.clickAction.action.OldIconClickAction;
import com.seltatro.obdadex.sketch.glyph.NoteGlyph;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.object.Note;

// Click action that removes a note from the diagram collector.
public class DeleteNoteClickAction extends OldIconClickAction {
	public DeleteNoteClickAction(NoteGlyph noteGlyph, 
			ClickActionSizeCalc sizeCalc, 
			ClickActionMouseCalc mouseCalc) {
		super(sizeCalc, mouseCalc);
		
		diagramCollector = noteGlyph.getDiagram().getDiagramCollector();
		// The NoteGlyph is kept as its Note.
		note = noteGlyph;
		setCommand();
		setImgs();
		
		// The name is the class's simple name, a dot and the note name, so a note named n1 gives
		// DeleteNoteClickAction.n1.
		super.setName(createName(note));
	}
	
	private void setCommand() {
		// Reads the note field, so the constructor sets it before this call.
		Command cmdL = new RemoveFromCollector(
				diagramCollector, MAP_NM, note.getName());
		// Ties the command to the single shared command chain.
		cmdL.setCommandChain(CommandChain.getInstance());
		super.setCommand(cmdL);
	}
	
	private void setImgs() {
		super.setIconImg(Icons.getBufferedImage("delete_x"));
	}
	
	public static String createName(Identifiable idf) {
		return DeleteNoteClickAction.class.getSimpleName() + 
				"." + idf.getName();
	}
	
	private Note note = null;
	private DiagramCollector diagramCollector;
	
	/**
	 * Names the collector's note collection that the command removes from.
	 */
	public static final String MAP_NM = Note.getClassName();
}
