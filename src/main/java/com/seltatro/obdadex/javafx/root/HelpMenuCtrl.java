package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.fx.security.LicenseKeyDialog;

import javafx.fxml.FXML;

/**
 * Controller of the Help menu (helpMenu.fxml).
 */
public class HelpMenuCtrl {
	@FXML
	private void onLicenseKey() {
		// A new dialog is made each time the item is chosen.
		new LicenseKeyDialog().show();
	}
}
