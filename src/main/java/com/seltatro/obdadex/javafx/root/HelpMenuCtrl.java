package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Help menu (helpMenu.fxml).
 */
public class HelpMenuCtrl {
}
