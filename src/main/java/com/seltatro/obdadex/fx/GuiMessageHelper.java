package com.seltatro.obdadex.fx;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.test.ITestResult;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.ButtonType;
import javafx.stage.Window;

/**
 * Message boxes. The parent is the window that owns the box; with null (or anything that is not a
 * window) the main window (ParentFrameSvr) owns it.
 */
public final class GuiMessageHelper {
	private GuiMessageHelper() {
	}

	/**
	 * Shows a failed entry: its summary as the title and its detail as the message.
	 */
	public static void showInputErrMsg(Object parent, ITestResult result) {
		showInputErrMsg(parent, result.getSummary(), result.getDetail());
	}

	/**
	 * Shows an error box; showMsg decides whether the call waits.
	 */
	public static void showInputErrMsg(Object parent, String title, String msg) {
		showMsg(AlertType.ERROR, parent, title, msg);
	}

	public static void showWarningMsg(Object parent, String title, String msg) {
		showMsg(AlertType.WARNING, parent, title, msg);
	}

	/**
	 * Asks a question and waits for the answer; must be called on the JavaFX thread.
	 *
	 * @return true if Yes was chosen
	 */
	public static boolean showYesNoMsg(Object parent, String title, String msg) {
		Alert alert = createAlert(AlertType.CONFIRMATION, parent, title, msg);
		alert.getButtonTypes().setAll(ButtonType.YES, ButtonType.NO);
		// Closing the box without choosing gives an empty result, which counts as No.
		return alert.showAndWait().filter(ButtonType.YES::equals).isPresent();
	}

	/**
	 * Waits for the box to be closed on the JavaFX thread; from any other thread the box is shown
	 * later and the call returns at once.
	 */
	private static void showMsg(AlertType type, Object parent, String title, String msg) {
		// showAndWait may only run on the JavaFX thread, so calls from other threads queue the box
		// there.
		if (Platform.isFxApplicationThread()) {
			createAlert(type, parent, title, msg).showAndWait();
		} else {
			// The values are captured now and shown later; the caller does not wait.
			Platform.runLater(() -> createAlert(type, parent, title, msg).showAndWait());
		}
	}

	private static Alert createAlert(AlertType type, Object parent, String title, String msg) {
		Alert alert = new Alert(type, msg);
		alert.initOwner(parent instanceof Window ? (Window) parent : ParentFrameSvr.instance().getParentFrame());
		alert.setTitle(title);
		// No header, so only the title and the message are shown.
		alert.setHeaderText(null);
		return alert;
	}
}
