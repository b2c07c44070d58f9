package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Query menu (queryMenu.fxml).
 */
public class QueryMenuCtrl {
}
