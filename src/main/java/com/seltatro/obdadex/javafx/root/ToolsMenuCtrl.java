package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Tools menu (toolsMenu.fxml).
 */
public class ToolsMenuCtrl {
}
