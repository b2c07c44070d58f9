/*
 * Holds a text string with a fade counter. Setting new text resets the counter to zero, and fading
 * counts as done once the counter reaches FADE_STEPS.
 */
package com.seltatro.obdadex.display.status;

import com.seltatro.obdadex.display.ActionListener;

import javafx.scene.layout.HBox;

 public class FadingTextPanel extends HBox implements ActionListener {
	private String text = "";
	private int opaqueIdx = 0;

	public static final int STEP_TIME = 30;
	public static final int FADE_STEPS = 50;
	public static final int WAIT_TIME = 2500;

	public void setText(String text) {
		this.text = text;
		opaqueIdx = 0;
		redraw();
	} // method

	public void startWait() {
	} // method

	private void redraw() {
	} // method

	private void updateState() {
	} // method

	/**
	 * Uses >= so a counter that goes past 50 still reports the fade as finished.
	 */
	private boolean isFadingDone() {
		return opaqueIdx >= FADE_STEPS;
	} // method

} // class
