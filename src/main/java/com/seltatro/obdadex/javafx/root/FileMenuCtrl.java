package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.display.menu.FileMenuItem;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.xml.DatabaseXmlCtrl;
import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.file.IFilePathSvr;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.util.ErrMsg;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.io.File;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.control.TextInputDialog;
import javafx.stage.FileChooser;

/**
 * Controller of the File menu (fileMenu.fxml): a new design, opening and saving design files, the
 * user's recent designs (FileUseMgr) and Exit. The design made or opened becomes AppOLD's, which
 * the window follows.
 */
public class FileMenuCtrl {
	@FXML
	private Menu fileMenu_;
	@FXML
	private SeparatorMenuItem recentSeparator_;

	@FXML
	private void initialize() {
		FileUseMgr fileUseMgr = UserLookup.getUser().getFileUseMgr();
		fileUseMgr.addObserver(chain -> showRecentFiles(fileUseMgr));
		showRecentFiles(fileUseMgr);
	}

	/**
	 * Lists the recent designs, newest first, after the separator, in place of the old entries.
	 */
	private void showRecentFiles(FileUseMgr fileUseMgr) {
		List<MenuItem> items = fileMenu_.getItems();
		// Every FileMenuItem is removed first, so each change rebuilds the recent list instead of
		// adding to it.
		items.removeIf(item -> item instanceof FileMenuItem);
		List<File> files = fileUseMgr.getRecentFiles(FileUseMgr.DATABASE_KEY);
		// Entries go right after the separator in list order, numbered from 1: two files take
		// positions pos and pos + 1, with ids recentFile1 and recentFile2.
		int pos = items.indexOf(recentSeparator_) + 1;
		for (int i = 0; i < files.size(); i++) {
			FileMenuItem item = new FileMenuItem(i + 1, files.get(i));
			item.setId("recentFile" + (i + 1));
			item.setOnAction(event -> open(item.getFile()));
			items.add(pos + i, item);
		}
		// With no recent designs the separator is hidden, so the menu shows no empty section.
		recentSeparator_.setVisible(!files.isEmpty());
	}

	/**
	 * Asks for the name of a new, empty design and opens it.
	 */
	@FXML
	private void onNew() {
		// The dialog starts with the untitled prefix. The name is trimmed, so a name of only
		// spaces counts as empty and is refused.
		TextInputDialog dialog = new TextInputDialog(UntitledNamer.PREFIX);
		dialog.initOwner(ParentFrameSvr.instance().getParentFrame());
		dialog.setTitle(ResMgr.getCommonValue("design.new.title"));
		dialog.setHeaderText(null);
		dialog.setContentText(ResMgr.getCommonValue("design.name.label"));
		// Cancel gives an empty Optional, so nothing is made.
		dialog.showAndWait().map(String::trim).ifPresent(name -> {
			if (name.isEmpty()) {
				GuiMessageHelper.showInputErrMsg(null, ResMgr.getCommonValue("err.data.entry.invalid.title"),
						ResMgr.getAppResourceValue("err.name.empty"));
			} else {
				AppOLD.setDb(new Database(name));
			}
		});
	}

	@FXML
	private void onOpen() {
		File file = getChooser("design.open.title").showOpenDialog(ParentFrameSvr.instance().getParentFrame());
		// A null file means the chooser was cancelled.
		if (file != null) {
			open(file);
		}
	}

	/**
	 * Opens the design file: its design becomes the open one and the file its file. A file that
	 * cannot be read is reported, and the open design stays.
	 */
	private void open(File file) {
		Database db;
		try {
			// The design is loaded before anything is set, so a failed load leaves the open design
			// and its file as they were.
			db = DatabaseXmlCtrl.load(file);
		} catch (Exception e) {
			LogUtil.exception("FileMenuCtrl: " + file + " could not be opened", e);
			GuiMessageHelper.showInputErrMsg(null, ErrMsg.getTitleIoError(),
					ResMgr.getCommonValue("err.msg.file.open") + " " + file);
			return;
		}
		// The design is set before setFile, which ties the file to whatever design is open when it
		// runs.
		AppOLD.setDb(db);
		SaveDatabase.setFile(file);
	}

	/**
	 * Writes the design to its file; a design without one is saved as a new file.
	 */
	@FXML
	private void onSave() {
		// The file is null for a new design and for any design other than the one the file was set
		// for, so Save then asks for a file.
		File file = SaveDatabase.getFile();
		if (file != null) {
			save(file);
		} else {
			onSaveAs();
		}
	}

	@FXML
	private void onSaveAs() {
		Database db = AppOLD.getDb();
		// With no open design there is nothing to save.
		if (db == null) {
			return;
		}
		FileChooser chooser = getChooser("design.save.title");
		// The chooser suggests the design's name with the design extension.
		chooser.setInitialFileName(db.getName() + "." + FileUseMgr.DATABASE_EXT);
		File file = chooser.showSaveDialog(ParentFrameSvr.instance().getParentFrame());
		if (file != null) {
			save(file);
		}
	}

	/**
	 * setFile runs only after the write succeeds, so a failed save is reported and the design
	 * keeps its previous file.
	 */
	private void save(File file) {
		try {
			SaveDatabase.saveAs(file);
		} catch (Exception e) {
			LogUtil.exception("FileMenuCtrl: the design could not be saved to " + file, e);
			GuiMessageHelper.showInputErrMsg(null, ErrMsg.getTitleIoError(),
					ResMgr.getCommonValue("err.msg.file.save") + " " + file);
		}
	}

	/**
	 * A chooser of design files that starts in the user's folder for designs or else in that of
	 * the latest design.
	 */
	private static FileChooser getChooser(String titleKey) {
		FileChooser chooser = new FileChooser();
		chooser.setTitle(ResMgr.getCommonValue(titleKey));
		chooser.getExtensionFilters().add(new FileChooser.ExtensionFilter(
				ResMgr.getCommonValue(IFilePathSvr.NAME_DB), "*." + FileUseMgr.DATABASE_EXT));
		// The user's folder for designs wins. The latest design's folder is used only when that is
		// not set, and neither is used unless it is an existing directory.
		File folder = AppOLD.getDefaultFolder(IFilePathSvr.NAME_DB);
		File recent = UserLookup.getUser().getFileUseMgr().getMostRecentFile(FileUseMgr.DATABASE_KEY);
		if (folder == null && recent != null) {
			folder = recent.getParentFile();
		}
		if (folder != null && folder.isDirectory()) {
			chooser.setInitialDirectory(folder);
		}
		return chooser;
	}

	@FXML
	private void onExit() {
		Platform.exit();
	}
}
