/*
 * Holds a list of items for a popup menu. When a menu item fires, it maps the item's text to a
 * command and records that as the executed command, which getExecuted then returns.
 */
package com.seltatro.obdadex.command.core;

import java.util.ArrayList;
import java.util.List;

import javafx.event.ActionEvent;
import javafx.scene.control.MenuItem;

public final class CommandPopup{

	// Members

	private List addItems_ = new ArrayList();

	/**
	 * Null until a menu item is handled, and null again whenever the item's text maps to no
	 * command.
	 */
	private Command executed_ = null;

	// Constructors

	public CommandPopup(List addItems){
		addItems_ = addItems;
		setItems();
		setCosmetics();
		addListeners();
	}

	// Private

	private void setItems(){
	}

	private void setCosmetics(){
	}

	private void setCosmetics(MenuItem menuItem){
	}

	private void setCosmetics(Object popup){
	}

	private void addListeners(){
	}

	private Command mapCommandText(String commandText){
		Command command = null;

		return command;
	}

	public Command getExecuted(){
		return executed_;
	}

	public void actionPerformed(ActionEvent e){
		// Get the Command from addItems corresponding to this menu item.

		MenuItem item = (MenuItem) e.getSource();
		executed_ = mapCommandText(item.getText());

		if (executed_ != null){
		}
	}
}
