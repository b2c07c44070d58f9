package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.security.AppOLD;

import javafx.fxml.FXML;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

/**
 * Controller of the main window (main.fxml): the menu bar, whose menus are included from their
 * own fxml files, the design tree's pane, the tab pane for diagram and query tabs and the status
 * bar. The window's parts reach it through getInstance().
 */
public class MainCtrl {
	/**
	 * Set by initialize, so it is null until main.fxml is loaded, and a later load replaces it.
	 */
	private static MainCtrl instance__;

	@FXML
	private BorderPane treePane_;
	@FXML
	private TabPane tabPane_;
	@FXML
	private Label statusLabel_;

	/**
	 * The controller of the open main window.
	 */
	public static MainCtrl getInstance() {
		return instance__;
	}

	@FXML
	private void initialize() {
		// Other controllers reach the window through getInstance, so they can use it only after
		// this has run.
		instance__ = this;
		// The tabs show parts of the open design: another design closes them.
		AppOLD.addObserver(chain -> tabPane_.getTabs().clear());
	}

	public TabPane getTabPane() {
		return tabPane_;
	}

	/**
	 * Selects the tab whose id is tabId, or opens a new one with the title and content.
	 */
	public Tab openTab(String tabId, String title, Node content) {
		// Tabs are matched by id, not title, so opening the same id again selects the existing tab
		// instead of adding a second one.
		for (Tab tab : tabPane_.getTabs()) {
			if (tabId.equals(tab.getId())) {
				tabPane_.getSelectionModel().select(tab);
				return tab;
			}
		}
		Tab tab = new Tab(title, content);
		tab.setId(tabId);
		tabPane_.getTabs().add(tab);
		tabPane_.getSelectionModel().select(tab);
		return tab;
	}

	public void setStatus(String text) {
		statusLabel_.setText(text);
	}
}
