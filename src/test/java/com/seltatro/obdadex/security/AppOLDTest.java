package com.seltatro.obdadex.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.seltatro.obdadex.file.FileUseMgr;
import com.seltatro.obdadex.system.DatabaseLookup;
import com.seltatro.obdadex.system.UserLookup;

import java.io.File;

import org.junit.jupiter.api.Test;

class AppOLDTest {
	/**
	 * The start makes one user and one design, which both lookups answer, and writes the user's
	 * settings under the app folder.
	 */
	@Test
	void startSetsOneUserAndDesignForBothLookups() {
		AppOLD.startup(null, AppOLD.MODE_TEST);
		assertNotNull(AppOLD.getUser());
		assertSame(AppOLD.getUser(), UserLookup.getUser());
		assertNotNull(AppOLD.getDb());
		assertSame(AppOLD.getDb(), DatabaseLookup.getDatabase());
		assertTrue(UserFileUtils.getUserFile(AppOLD.getUser().getName()).exists());
	}

	/**
	 * What the user set is loaded back by the next start: options, recent designs and the date
	 * the trial counts from.
	 */
	@Test
	void settingsSurviveARestart() throws Exception {
		AppOLD.startup(null, AppOLD.MODE_TEST);
		DbUser user = AppOLD.getUser();
		// An absolute path, because `File.equals` compares path strings and would not match a
		// relative path against the same file made absolute.
		File design = new File("restart-test.xml").getAbsoluteFile();
		user.getOptionMgr("test.option.mgr").setBoolValue("test.flag", true);
		user.getFileUseMgr().addRecentFile(FileUseMgr.DATABASE_KEY, design, true);

		// A second start must read back what the first one wrote; the new user object is checked
		// below, so the values cannot come from the old instance.
		AppOLD.startup(null, AppOLD.MODE_TEST);
		assertNotSame(user, AppOLD.getUser());
		assertTrue(AppOLD.getOptionMgr("test.option.mgr").getBoolValue("test.flag"));
		assertEquals(design, AppOLD.getUser().getFileUseMgr().getMostRecentFile(FileUseMgr.DATABASE_KEY));
		// The trial date must carry over from the first start, not be set again on the second.
		assertEquals(user.getFirstRunDate(), AppOLD.getUser().getFirstRunDate());
	}
}
