/*
 * Maps key events for a DbwEditor, which is stored at construction, and tests the find shortcut
 * through KeyStrokeActionCtrl.matches.
 */
package com.seltatro.obdadex.fx.text.keystroke;

import com.seltatro.obdadex.display.IKeyStrokeActionMapper;
import com.seltatro.obdadex.fx.sub.editor.DbwEditor;
import com.seltatro.obdadex.fx.sub.editor.key.KeyStrokeActionCtrl;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

public final class DbwEditorKeyStrokeMapper implements IKeyStrokeActionMapper {
	private Object editorPane;
	private DbwEditor dbwEditor;

	public DbwEditorKeyStrokeMapper(DbwEditor dbwEditor){
		this.dbwEditor = dbwEditor;
	}

	@Override
	public void checkInvokeAction(KeyEvent keyEvent){

	}

	/**
	 * True when either KeyStrokeActionCtrl.matches call accepts the event for the F key. One call
	 * passes an extra sixth flag. The other uses the alt, ctrl, shift form with only ctrl set, the
	 * same order the private matches below forwards.
	 */
	private static boolean matchFindKeyStroke(KeyEvent event){

		return KeyStrokeActionCtrl.matches(event, KeyCode.F, false, false, false, true)

		       ||
		       KeyStrokeActionCtrl.matches(
			       event,
			       KeyCode.F,
			       false,
			       true,
			       false
		       );

	}

	private boolean matches(KeyEvent event,
	                         KeyCode keyCode,
	                         boolean altDown,
	                         boolean ctrlDown,
	                         boolean shiftDown)
	{
		return KeyStrokeActionCtrl.matches(
			event,
			keyCode,
			altDown,
			ctrlDown,
			shiftDown
		);
	}
}
