package com.seltatro.obdadex.javafx.root;

/**
 * Controller of the Diagram menu (diagramMenu.fxml).
 */
public class DiagramMenuCtrl {
}
