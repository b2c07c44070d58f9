package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.command.core.CommandChain;

import javafx.fxml.FXML;
import javafx.scene.control.MenuItem;

/**
 * Controller of the Edit menu (editMenu.fxml): Undo and Redo run the command history
 * (CommandChain), and are disabled while it has nothing to undo or redo.
 */
public class EditMenuCtrl {
	@FXML
	private MenuItem undoItem_;
	@FXML
	private MenuItem redoItem_;

	@FXML
	private void initialize() {
		// The items follow the history through its observer; this call sets them for the history
		// as it is before any change is reported.
		CommandChain.getInstance().addObserver(chain -> updateItems());
		updateItems();
	}

	private void updateItems() {
		undoItem_.setDisable(!CommandChain.getInstance().hasUndo());
		redoItem_.setDisable(!CommandChain.getInstance().hasRedo());
	}

	@FXML
	private void onUndo() {
		CommandChain.getInstance().undo();
	}

	@FXML
	private void onRedo() {
		CommandChain.getInstance().redo();
	}
}
