/*
 * Before each test, the settings file of the default user is deleted and the app is started, so
 * each test begins as a first run. The first test reads the licence type and the status controls
 * as they are. The second test writes a settings file with an old first-run time, starts the app
 * again on the same stage, and checks the expired state with the purchase button shown.
 */
package com.seltatro.obdadex.fx.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.javafx.ObdaDexApp;
import com.seltatro.obdadex.security.UserFileUtils;
import com.seltatro.obdadex.security.auth.lic.LicensePolicy;
import com.seltatro.obdadex.security.auth.lic.PurchaseOption;
import com.seltatro.obdadex.security.auth.lic.type.ILicenseType;
import com.seltatro.obdadex.security.auth.lic.type.TrialExpiredLicenseType;
import com.seltatro.obdadex.security.auth.lic.type.TrialLicenseType;
import com.seltatro.obdadex.util.MathUtil;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.control.Button;
import javafx.stage.Stage;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

/**
 * The licence state the start shows. Each test starts as a new user (no settings file).
 */
@ExtendWith(ApplicationExtension.class)
class LicenseStatusCtrlTest {
	/**
	 * Kept so the second test can start the app again on the same stage.
	 */
	private Stage stage_;

	@Start
	void start(Stage stage) throws Exception {
		stage_ = stage;
		settingsFile().delete();
		new ObdaDexApp().start(stage);
	}

	@AfterEach
	void forgetUser() {
		// Removed again so that the written first-run time does not reach later runs.
		settingsFile().delete();
	}

	private static File settingsFile() {
		return UserFileUtils.getUserFile("DefaultUser");
	}

	@Test
	void aNewUserIsInTheTrialWith21Days(FxRobot robot) {
		assertInstanceOf(TrialLicenseType.class, LicensePolicy.getInstance().getLicenseType());
		// A first run that starts now leaves all 21 trial days.
		assertEquals(21, LicensePolicy.getInstance().getDaysRemaining(TrialLicenseType.TRIAL_DAYS));
		assertEquals(TrialLicenseType.NAME, robot.lookup("#statusLabel").queryLabeled().getText());
		// The purchase button stays hidden during the trial.
		assertFalse(robot.lookup("#purchaseButton").queryButton().isVisible());
	}

	@Test
	void aTrialBegun22DaysAgoIsExpired(FxRobot robot) throws Exception {
		// 22 days before now, one day past the 21-day trial; 22L keeps the product in long
		// arithmetic.
		long firstRun = System.currentTimeMillis() - 22L * MathUtil.MILLI_SEC_PER_DAY;
		// A minimal settings file that holds only the first-run time in milliseconds.
		Files.writeString(settingsFile().toPath(), "<DbUser><FirstRun>" + firstRun + "</FirstRun></DbUser>");
		// The app starts again on the JavaFX thread; the null return makes the lambda a Callable.
		robot.interact(() -> {
			new ObdaDexApp().start(stage_);
			return null;
		});

		ILicenseType type = LicensePolicy.getInstance().getLicenseType();
		assertInstanceOf(TrialExpiredLicenseType.class, type);
		assertFalse(type.isOperableLicense());
		// The status label shows the type name, a colon and the expiry message.
		assertEquals(TrialExpiredLicenseType.NAME + ": " + TrialExpiredLicenseType.TRIAL_EXPIRED_MSG,
				robot.lookup("#statusLabel").queryLabeled().getText());
		Button purchase = robot.lookup("#purchaseButton").queryButton();
		assertTrue(purchase.isVisible());
		assertEquals(PurchaseOption.STANDARD_BTN_STR, purchase.getText());
	}
}
