package com.seltatro.obdadex.javafx;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.javafx.utils.FxmlUtils;
import com.seltatro.obdadex.util.ResMgr;

import javafx.application.Application;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

/**
 * The program's start: opens the main window, whose layout is main.fxml.
 */
public class ObdaDexApp extends Application {
	public static final String MAIN_FXML = "main.fxml";

	@Override
	public void start(Stage stage) {
		// Every dialog takes the main window as its parent.
		ParentFrameSvr.instance().setParentFrame(stage);
		stage.setTitle(ResMgr.getAppResourceValue("global.title"));
		Parent root = (Parent)FxmlUtils.loadFxml(getClass(), MAIN_FXML).orElseThrow();
		stage.setScene(new Scene(root, 1100, 750));
		stage.show();
	}
}
