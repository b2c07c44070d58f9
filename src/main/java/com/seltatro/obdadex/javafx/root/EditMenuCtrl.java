package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Edit menu (editMenu.fxml).
 */
public class EditMenuCtrl {
}
