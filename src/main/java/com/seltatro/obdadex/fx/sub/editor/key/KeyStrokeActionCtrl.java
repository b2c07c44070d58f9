package com.seltatro.obdadex.fx.sub.editor.key;

import com.seltatro.obdadex.display.IKeyStrokeActionMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * <p>
 * The <code> KeyStrokeActionCtrl </code> is a class which passes key events to
 * its registered action mappers.
 *
 */
public final class KeyStrokeActionCtrl {

	/** The actions. */
	private final List<IKeyStrokeActionMapper> actions_;
	
	/**
	 * Instantiates a new action adapter that handles keyboard presses for its
	 * components which are added.
	 */
	public KeyStrokeActionCtrl() {
		// Mappers are kept in insertion order and called in that order.
		actions_ = new ArrayList<IKeyStrokeActionMapper>();
	}

	/**
	 * Adds an action mapper, which will be checked for by this adapter upon key
	 * press events.
	 *
	 * @param actionMapper            the action mapper
	 */
	public void addKeyStrokeActionMapper(IKeyStrokeActionMapper actionMapper) {
		// Duplicates and nulls are not filtered; a null fails when events are sent.
		actions_.add(actionMapper);
	}

	/**
	 * Calls checkInvokeAction() of every <code>IKeyStrokeActionMapper</code>
	 * that has been added to this adapter.
	 *
	 * @param event the KeyEvent representing the key pressed
	 */
	void checkInvokeAction(KeyEvent event) {
		// Every mapper sees every event; one match does not stop the rest.
		Iterator<IKeyStrokeActionMapper> it = actions_.iterator();

		while (it.hasNext() == true) {
			IKeyStrokeActionMapper action = it.next();

			action.checkInvokeAction(event);
		}
	}

	/**
	 * Checks if event is equal to the inputted parameters.
	 *
	 * @param event            the KeyEvent used to check with
	 * @param keyCode            the key
	 * @param isAltDown the is alt down
	 * @param isControlDown            the is control down
	 * @param isShiftDown            the is shift down
	 * @return true, if successful
	 *
	 */
	public static boolean matches(KeyEvent event, KeyCode keyCode,
			boolean isAltDown, boolean isControlDown, boolean isShiftDown) {

		// Every modifier must equal its flag exactly, so extra held keys stop a match. Meta is not
		// checked in this form.
		if ((event.getCode() == keyCode) &&
				(event.isAltDown() == isAltDown) &&
				(event.isShiftDown() == isShiftDown) &&
				(event.isControlDown() == isControlDown)) {

			return true;

		}
		return false;

	}

	/**
	 * Checks if event is equal to the inputted parameters.
	 *
	 * @param event            the KeyEvent used to check with
	 * @param keyCode            the key
	 * @param isAltDown the is alt down
	 * @param isControlDown            the is control down
	 * @param isShiftDown            the is shift down
	 * @param isCommandDown            the is command down
	 * @return true, if successful
	 *
	 */
	public static boolean matches(KeyEvent event, KeyCode keyCode,
			boolean isAltDown, boolean isControlDown, boolean isShiftDown, boolean isCommandDown) {

		// Same as the four-flag form, but Meta (Command) must also match.
		if ((event.getCode() == keyCode) &&
				(event.isAltDown() == isAltDown) &&
				(event.isShiftDown() == isShiftDown) &&
				(event.isMetaDown() == isCommandDown) &&
				(event.isControlDown() == isControlDown)) {
			return true;

		}
		return false;

	}

	/**
	 * checks if there was a CTRL stroke on Windows or CMD stroke on Mac.
	 * @param e the KeyEvent used to check with
	 * @param keyCode the key
	 * @return true, if the key was pressed with only CTRL or only CMD held
	 */
	public static boolean isCtrlStroke(KeyEvent e, KeyCode keyCode) {
		// The Control form ignores Meta, so Control+Meta+key still matches. The second form needs
		// Meta alone with Control, Alt and Shift up.
		return matches(e, keyCode, false, true, false) || matches(e, keyCode, false, false, false, true);

	}

}
