/*
 * Starts the whole application on the stage that TestFX gives and checks that the main window
 * comes up with its title, a File menu first, and its tree and tab panes.
 */
package com.seltatro.obdadex.javafx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.seltatro.obdadex.util.ResMgr;

import javafx.scene.control.MenuBar;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class ObdaDexAppTest {
	private Stage stage_;

	@Start
	void start(Stage stage) throws Exception {
		// Kept so the test can read the title that the app set on this stage.
		stage_ = stage;
		new ObdaDexApp().start(stage);
	}

	@Test
	void opensTheMainWindow(FxRobot robot) {
		// Compared with the resource value, so a new title in the resource file doesn't break the
		// test.
		assertEquals(ResMgr.getAppResourceValue("global.title"), stage_.getTitle());
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		assertEquals("File", menuBar.getMenus().get(0).getText());
		assertNotNull(robot.lookup("#treePane").query());
		assertNotNull(robot.lookup("#tabPane").queryAs(TabPane.class));
	}
}
