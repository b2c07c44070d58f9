/*
 * Opens Edit > Options..., adds an abbreviation and sets its full text, then sets the design file
 * path, checking after each edit that the current DbUser holds the value. After the options window
 * is hidden, a new DbUser is built for the same user name. That reloaded user must hold both
 * values, which shows they were written to the user's settings.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.seltatro.obdadex.file.FilePath;
import com.seltatro.obdadex.file.IFilePathSvr;
import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.BasicLogin;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.ui.text.Abbreviation;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;

import javafx.stage.Stage;
import javafx.stage.Window;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class OptionsMenuItemCtrlTest {
	@Start
	void start(Stage stage) throws Exception {
		new ObdaDexApp().start(stage);
	}

	/**
	 * Edit > Options...: an abbreviation added and given its full text, and the path of designs
	 * set, are the user's settings once the window closes.
	 */
	@Test
	void theUsersAbbreviationsAndFilePathsAreEditedAndSaved(FxRobot robot) {
		DbUser user = AppOLD.getUser();
		// The keys are copied before removing, so the loop does not change the collection it
		// walks; clearing them makes the new row the first one, named untitled_0.
		for (String name : new ArrayList<>(user.getKeys(Abbreviation.clazz()))) {
			user.remove(Abbreviation.clazz(), name);
		}
		robot.interact(FileMenuCtrlTest.menuItem(robot, "optionsItem")::fire);
		robot.clickOn("#addButton");
		DesignTreeCtrlTest.editCell(robot, "Full Text", 0, "Customer");
		assertEquals("Customer", ((Abbreviation) user.get(Abbreviation.clazz(), "untitled_0")).getFullText());

		// Clicking the label named by FilePath's display plural switches the dialog to the file
		// paths page.
		robot.clickOn(user.getDisplayPlural(FilePath.clazz()));
		DesignTreeCtrlTest.editCell(robot, FilePath.HD_PATH, 0, "/tmp/designs");
		assertEquals("/tmp/designs", ((FilePath) user.get(FilePath.clazz(), IFilePathSvr.NAME_DB)).getPath());

		Window options = robot.window(ResMgr.getCommonValue("options.title"));
		robot.interact(options::hide);
		// A fresh DbUser built from a login with an empty password reads the settings stored for
		// that name, not the in-memory user.
		DbUser reloaded = new DbUser(new BasicLogin(user.getName(), new char[0]));
		assertEquals("Customer", ((Abbreviation) reloaded.get(Abbreviation.clazz(), "untitled_0")).getFullText());
		assertEquals("/tmp/designs", ((FilePath) reloaded.get(FilePath.clazz(), IFilePathSvr.NAME_DB)).getPath());
	}
}
