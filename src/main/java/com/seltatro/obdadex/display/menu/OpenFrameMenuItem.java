package com.seltatro.obdadex.display.menu;

import javafx.scene.control.MenuItem;
import javafx.stage.Stage;

/**
 * Menu items for menu which contains list of frames which are open.
 */
 public final class OpenFrameMenuItem extends MenuItem {

	// ================================================
	// Non-API instance variables
	// ================================================

  private Stage frame_;

	// ================================================
	// Ctor
	// ================================================


	/**
	 * Constructor with data.
	 * @param frame The frame to reference on this menu item.
	 * @param position The position in the list.
	 */
	public OpenFrameMenuItem(Stage frame, int position) {
		// The frame title is read once here, so a later title change does not update the menu
		// text.
		frame_ = frame;
		// Reads the title at once, so a null frame fails in the constructor.
		setText(position+" - "+frame.getTitle());
		addListener();
	} // ctor


	// ================================================
	// Non-API Method(s)
	// ================================================


	/**
	 * Add the action listener to this instance.
	 */
	private void addListener() {
		// The action handler is installed but does nothing when the item is chosen.
		setOnAction((evt) -> {
    });
	} // method
} // class
