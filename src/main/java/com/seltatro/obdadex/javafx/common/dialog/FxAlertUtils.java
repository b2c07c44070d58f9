package com.seltatro.obdadex.javafx.common.dialog;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;

/**
 * Alerts for test results.
 */
public final class FxAlertUtils {
	private FxAlertUtils() {
	}

	/**
	 * Shows the result as a warning: its summary as the title and its detail as the message.
	 */
	public static void showWarning(ITestResult result) {
		// No parent is given as the first argument.
		GuiMessageHelper.showWarningMsg(null, result.getSummary(), result.getDetail());
	}
}
