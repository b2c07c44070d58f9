package com.seltatro.obdadex.javafx.root;

import javafx.application.Platform;
import javafx.fxml.FXML;

/**
 * Controller of the File menu (fileMenu.fxml).
 */
public class FileMenuCtrl {
	@FXML
	private void onExit() {
		Platform.exit();
	}
}
