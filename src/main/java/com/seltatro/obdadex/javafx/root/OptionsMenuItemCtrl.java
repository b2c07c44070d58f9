package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.command.idf.AddToCollector;
import com.seltatro.obdadex.command.prompt.PromptCollectionRemove;
import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.display.grid.AbbreviationTableDriver;
import com.seltatro.obdadex.display.grid.FilePathTableDriver;
import com.seltatro.obdadex.file.FilePath;
import com.seltatro.obdadex.file.IFilePathSvr;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.javafx.root.item.DriverGrid;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.ui.text.Abbreviation;
import com.seltatro.obdadex.ui.text.ITableDriver;
import com.seltatro.obdadex.util.ResMgr;

import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

/**
 * Controller of the Edit menu's Options... item (optionsMenuItem.fxml): a window with the user's
 * abbreviations and file paths, each in the grid of its driver. Abbreviations are added, edited
 * and removed there, file paths edited, by commands; the user's settings are saved when the window
 * closes.
 */
public class OptionsMenuItemCtrl {
	/**
	 * The file paths a user has: one for each kind of file the program keeps a folder for.
	 */
	private static final String[] FILE_PATH_NAMES = {IFilePathSvr.NAME_DB, IFilePathSvr.NAME_SCRIPT,
			IFilePathSvr.NAME_JPEG, IFilePathSvr.NAME_PNG};

	@FXML
	private void onOptions() {
		DbUser user = AppOLD.getUser();
		// Missing file paths are added before the grids are built, so every kind shows a row; the
		// file-path grid gets no Add or Remove.
		addMissingFilePaths(user);

		ITableDriver abbreviationDriver = new AbbreviationTableDriver(user);
		DriverGrid abbreviations = new DriverGrid(abbreviationDriver);
		// Each new abbreviation gets a free untitled name, so adding never clashes with an
		// existing name, and it starts with empty text.
		abbreviations.setAddCmdBldr(() -> new AddToCollector(user,
				new Abbreviation(DriverGrid.getFreeName(abbreviationDriver), "")));
		// Removal is built for the ID of the selected row and goes through a prompting command.
		abbreviations.setRemoveCmdBldr(id -> new PromptCollectionRemove(user, Abbreviation.clazz(), id));
		DriverGrid filePaths = new DriverGrid(new FilePathTableDriver(user));

		TabPane tabPane = new TabPane();
		// Tabs cannot be closed, so the window always keeps both grids.
		tabPane.setTabClosingPolicy(TabPane.TabClosingPolicy.UNAVAILABLE);
		for (DriverGrid grid : new DriverGrid[]{abbreviations, filePaths}) {
			Tab tab = new Tab(grid.getDriver().getDisplayPlural(), grid);
			// The tab id is the driver's item class name followed by "Tab".
			tab.setId(grid.getDriver().getIdfClassName() + "Tab");
			tabPane.getTabs().add(tab);
		}

		Stage stage = new Stage();
		stage.initOwner(ParentFrameSvr.instance().getParentFrame());
		stage.setTitle(ResMgr.getCommonValue("options.title"));
		stage.setScene(new Scene(tabPane, 600, 360));
		// Settings are saved once, when the window is hidden, not after each edit; a failed save
		// shows the exception's message.
		stage.setOnHidden(event -> save(user));
		stage.show();
	}

	/**
	 * A file path the user has not set yet is added with no path, so it can be set in its grid.
	 */
	private static void addMissingFilePaths(DbUser user) {
		for (String name : FILE_PATH_NAMES) {
			if (!user.contains(FilePath.clazz(), name)) {
				// An empty path stands for one not set yet.
				user.add(new FilePath(name, ""));
			}
		}
	}

	private static void save(DbUser user) {
		try {
			user.save();
		} catch (Exception e) {
			GuiMessageHelper.showInputErrMsg(null, ResMgr.getCommonValue("err.title.io"),
					ResMgr.getCommonValue("err.msg.file.save") + " " + e.getMessage());
		}
	}
}
