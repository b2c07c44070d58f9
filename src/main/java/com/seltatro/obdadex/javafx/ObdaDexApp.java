package com.seltatro.obdadex.javafx;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.fx.security.LicenseStatusCtrl;
import com.seltatro.obdadex.javafx.utils.FxmlUtils;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.io.IOException;

import javafx.application.Application;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * The program's start: sets up the session once, then opens the main window, whose layout is
 * main.fxml. The argument "--test" starts in AppOLD's test mode, with the sample design.
 */
public class ObdaDexApp extends Application {
	public static final String MAIN_FXML = "main.fxml";
	public static final String TEST_MODE_ARG = "--test";

	@Override
	public void start(Stage stage) throws IOException {
		// getRaw gives the arguments unparsed, so "--test" must match exactly as typed.
		int mode = getParameters() != null && getParameters().getRaw().contains(TEST_MODE_ARG)
				? AppOLD.MODE_TEST_APP : AppOLD.MODE_REGULAR;
		AppOLD.startup(null, mode);
		LogUtil.initFileAppender();

		// Every dialog takes the main window as its parent.
		ParentFrameSvr.instance().setParentFrame(stage);
		stage.setTitle(ResMgr.getAppResourceValue("global.title"));
		// orElseThrow throws NoSuchElementException when main.fxml cannot be loaded, so no window
		// opens.
		Parent root = (Parent)FxmlUtils.loadFxml(getClass(), MAIN_FXML).orElseThrow();
		// The first window is 1100 by 750 pixels.
		stage.setScene(new Scene(root, 1100, 750));
		// The licence type of the user's stored keys, in the status bar.
		LicenseStatusCtrl.install(root, getHostServices());
		stage.show();
	}

	/**
	 * Saves the user's settings when the program ends (File > Exit or the window closed).
	 */
	@Override
	public void stop() throws Exception {
		// Runs when the JavaFX application ends normally; a process that is killed saves nothing.
		AppOLD.getUser().save();
	}
}
