package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Database menu (databaseMenu.fxml).
 */
public class DatabaseMenuCtrl {
}
