/*
 * Exercises Help > License Key... as a new user in the trial. start deletes the DefaultUser
 * settings file before the app starts, so each test begins without a stored key. The tests open
 * the dialog through its menu item, then type a key, press Check and read the shown result.
 */
package com.seltatro.obdadex.javafx.root;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.security.Code;
import com.seltatro.obdadex.security.UserFileUtils;
import com.seltatro.obdadex.security.auth.lic.LicensePolicy;
import com.seltatro.obdadex.security.auth.lic.LicensingCtrl;
import com.seltatro.obdadex.security.auth.lic.type.TrialLicenseType;
import com.seltatro.obdadex.security.auth.valid.IPinValidator;

import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/**
 * Help > License Key..., as a new user (in the trial).
 */
@ExtendWith(ApplicationExtension.class)
class HelpMenuCtrlTest {
	/** Made up, of Pin5's form: Pin5_Validator holds no hashes. */
	private static final String UNLISTED_KEY = "J000000000";

	@Start
	void start(Stage stage) throws Exception {
		UserFileUtils.getUserFile("DefaultUser").delete();
		new ObdaDexApp().start(stage);
	}

	private void openDialog(FxRobot robot) {
		MenuBar menuBar = robot.lookup("#menuBar").queryAs(MenuBar.class);
		MenuItem item = menuBar.getMenus().stream().flatMap(menu -> menu.getItems().stream())
				.filter(i -> "licenseKeyItem".equals(i.getId())).findFirst().orElseThrow();
		robot.interact(item::fire);
	}

	/** Types the key, presses Check and gives the result shown. */
	private String check(FxRobot robot, String key) {
		robot.interact(() -> robot.lookup("#licenseKeyField").queryAs(TextField.class).setText(key));
		// The result label is read right after the click, so the check must have updated it by
		// then.
		robot.clickOn("#licenseKeyCheck");
		return robot.lookup("#licenseKeyResult").queryLabeled().getText();
	}

	@Test
	void refusesAKeyOfUnrecognisedFormAndAKeyNoListHolds(FxRobot robot) {
		openDialog(robot);
		// Each shown result is a title and a detail joined by a newline.
		assertEquals(LicensingCtrl.UNRECOGNIZED_LICENSE_KEY_TITLE + "\n" + LicensingCtrl.UNRECOGNIZED_LICENSE_KEY_DETAIL,
				check(robot, "abc"));
		assertEquals(IPinValidator.INVALID_KEY_TITLE + "\n" + IPinValidator.INVALID_KEY_DETAIL,
				check(robot, UNLISTED_KEY));
		// Refused keys leave the license policy on the trial license type.
		assertInstanceOf(TrialLicenseType.class, LicensePolicy.getInstance().getLicenseType());
	}

	@Test
	void theEmptyKeyClearsTheSlot(FxRobot robot) {
		// A code is stored first so the empty key has one to remove, and the status label is
		// blanked so the final assertion proves it was rewritten.
		AppOLD.getUser().setCode(new Code(UNLISTED_KEY, 0));
		robot.interact(() -> MainCtrl.getInstance().setStatus(" "));
		openDialog(robot);
		assertEquals("License Key Removed\nThe license key has been removed.", check(robot, ""));
		assertEquals("", AppOLD.getUser().getCode().getText());
		// The window's licence display hears of the change.
		assertEquals(TrialLicenseType.NAME, robot.lookup("#statusLabel").queryLabeled().getText());
	}
}
