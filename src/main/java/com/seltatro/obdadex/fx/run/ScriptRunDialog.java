package com.seltatro.obdadex.fx.run;

import com.seltatro.obdadex.dataentry.ParentFrameSvr;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.JdbcScriptCtrl;
import com.seltatro.obdadex.util.ResMgr;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.control.ButtonBar.ButtonData;
import javafx.scene.control.ButtonType;
import javafx.scene.control.Dialog;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Shows a script as the text it runs, with its warnings, and runs it on the server with
 * JdbcScriptCtrl in one transaction, rolled back on an error. The script's milestones show as it
 * runs. After a run that was not rolled back, the script cannot be run again from here and the
 * after-run action (if any) runs on the JavaFX thread.
 */
public final class ScriptRunDialog extends Dialog<ButtonType> {
	private final JdbcConfig config_;
	private final IScript script_;
	private final Runnable afterRun_;
	private final JdbcScriptCtrl scriptCtrl_ = new JdbcScriptCtrl();
	private final Label statusLabel_ = new Label();
	private final Node runButton_;

	/**
	 * @param warning shown above the script; empty for none.
	 * @param afterRun run after a successful run, or null.
	 */
	public ScriptRunDialog(String title, JdbcConfig config, IScript script, String warning, Runnable afterRun) {
		config_ = config;
		script_ = script;
		afterRun_ = afterRun;
		initOwner(ParentFrameSvr.instance().getParentFrame());
		setTitle(title + ": " + config.getConnectionString());
		setResizable(true);

		TextArea scriptText = new TextArea(scriptCtrl_.asRunnableText(script));
		scriptText.setId("scriptText");
		scriptText.setEditable(false);
		scriptText.setPrefSize(760, 460);
		Label warningLabel = new Label(warning);
		warningLabel.setId("scriptWarning");
		warningLabel.setWrapText(true);
		warningLabel.setMinHeight(Region.USE_PREF_SIZE);
		// An unmanaged empty warning takes no room in the VBox, so no gap shows above the script.
		warningLabel.setManaged(!warning.isEmpty());
		statusLabel_.setId("scriptStatus");
		statusLabel_.setWrapText(true);
		statusLabel_.setMinHeight(Region.USE_PREF_SIZE);
		getDialogPane().setContent(new VBox(8, warningLabel, scriptText, statusLabel_));

		ButtonType runType = new ButtonType(ResMgr.getCommonValue("db.script.run.label"), ButtonData.APPLY);
		getDialogPane().getButtonTypes().addAll(runType, ButtonType.CLOSE);
		runButton_ = getDialogPane().lookupButton(runType);
		runButton_.setId("runScriptButton");
		// A script with no steps (e.g. the databases are in sync) has nothing to run.
		runButton_.setDisable(!script.hasSubSteps());
		// Consuming the action stops the dialog from closing on Run, so the run's result shows in
		// this dialog.
		runButton_.addEventFilter(ActionEvent.ACTION, e -> {
			e.consume();
			run();
		});

		scriptCtrl_.setUseTransaction(true);
		// The observer is called on the script's thread, so the label is set on the JavaFX thread.
		// Empty milestones are skipped, so the last real milestone stays shown.
		scriptCtrl_.addObserver(chain -> {
			String milestone = scriptCtrl_.getMilestoneDesc();
			if (!milestone.isEmpty()) {
				Platform.runLater(() -> statusLabel_.setText(milestone));
			}
		});
	}

	/**
	 * The script runs on a thread of its own; the buttons wait for it.
	 */
	private void run() {
		// Disabled before the thread starts, so a second click cannot start a second run. Only a
		// failed run enables it again.
		runButton_.setDisable(true);
		Thread thread = new Thread(() -> {
			scriptCtrl_.execute(config_, script_);
			// After a rollback the error comes from the transaction controller, otherwise from the
			// script controller. A null message means success.
			boolean rolledBack = scriptCtrl_.getTransactionCtrl().getIsInRollback();
			String errMsg = rolledBack ? scriptCtrl_.getTransactionCtrl().getErrMsg() : scriptCtrl_.getErrorMsg();
			Platform.runLater(() -> showRunResult(errMsg, rolledBack));
		}, "ScriptRun");
		// A daemon thread, so a script still running does not keep the JVM alive at exit.
		thread.setDaemon(true);
		thread.start();
	}

	private void showRunResult(String errMsg, boolean rolledBack) {
		if (errMsg == null) {
			statusLabel_.setText(ResMgr.getCommonValue("db.script.run.ok"));
			if (afterRun_ != null) {
				// This runs on the JavaFX thread, because showRunResult is only called through
				// Platform.runLater.
				afterRun_.run();
			}
		} else {
			statusLabel_.setText(ResMgr.getCommonValue(rolledBack ? "db.script.rolled.back" : "db.script.failed")
					+ "\n" + errMsg);
			runButton_.setDisable(false);
		}
	}
}
