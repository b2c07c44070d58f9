package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Edit menu's Options... item (optionsMenuItem.fxml).
 */
public class OptionsMenuItemCtrl {
}
