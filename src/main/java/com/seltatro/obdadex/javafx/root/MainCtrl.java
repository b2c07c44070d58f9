package com.seltatro.obdadex.javafx.root;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

/**
 * Controller of the main window (main.fxml): the menu bar, the design tree's pane, the tab
 * pane for diagram and query tabs and the status bar.
 */
public class MainCtrl {
	@FXML
	private BorderPane treePane_;
	@FXML
	private TabPane tabPane_;
	@FXML
	private Label statusLabel_;

	@FXML
	private void onExit() {
		Platform.exit();
	}
}
