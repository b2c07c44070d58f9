/*
 * Opens the SQL window pane in a main-window tab, and writes the open design's HTML documentation
 * into a chosen folder, with progress on the status bar.
 */
package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.doc.DocCtrl;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.sub.editor.SqlWindowPane;
import com.seltatro.obdadex.security.AppOLD;

import java.io.File;

import javafx.fxml.FXML;
import javafx.stage.DirectoryChooser;

/**
 * Controller of the Tools menu (toolsMenu.fxml): the SQL window, and the HTML documentation of
 * the open design.
 */
public class ToolsMenuCtrl {
	/**
	 * openTab matches this id, so choosing the SQL window again selects its tab instead of adding
	 * another.
	 */
	public static final String SQL_TAB_ID = "sqlWindowTab";

	@FXML
	private void onSqlWindow() {
		MainCtrl.getInstance().openTab(SQL_TAB_ID, "SQL", SqlWindowPane.getInstance());
	}

	/**
	 * Writes the documentation into a folder the user chooses.
	 */
	@FXML
	private void onHtmlDoc() {
		Database db = AppOLD.getDb();
		if (db == null) {
			return;
		}
		DirectoryChooser chooser = new DirectoryChooser();
		chooser.setTitle("HTML Documentation Folder");
		File folder = chooser.showDialog(ParentFrameSvr.instance().getParentFrame());
		// A cancelled chooser gives null, so nothing is written.
		if (folder == null) {
			return;
		}
		MainCtrl mainCtrl = MainCtrl.getInstance();
		// DocCtrl reports its progress through setStatus; a failed result is shown as an error
		// message instead.
		ITestResult result = new DocCtrl(db, folder, mainCtrl::setStatus).writeDocs();
		if (result.getPassed()) {
			mainCtrl.setStatus("HTML documentation written to " + folder.getPath());
		} else {
			GuiMessageHelper.showInputErrMsg(null, result);
		}
	}
}
