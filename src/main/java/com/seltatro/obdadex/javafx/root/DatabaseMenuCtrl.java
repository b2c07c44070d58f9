package com.seltatro.obdadex.javafx.root;

import com.seltatro.obdadex.db.DatabaseAutoAddEntitiesCtrl;
import com.seltatro.obdadex.diagram.DataGenSketch;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.run.ScriptRunDialog;
import com.seltatro.obdadex.fx.sync.RevSyncCtrl;
import com.seltatro.obdadex.fx.sync.RevSyncDialog;
import com.seltatro.obdadex.jdbc.ConnChecker;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.JdbcScriptCtrl;
import com.seltatro.obdadex.script.builder.DatabaseScriptBuilder;
import com.seltatro.obdadex.script.builder.DbResetScriptBldr;
import com.seltatro.obdadex.script.svrSync.PsqlSvrSyncCtrl;
import com.seltatro.obdadex.security.AppOLD;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javafx.concurrent.Task;
import javafx.fxml.FXML;

/**
 * Controller of the Database menu (databaseMenu.fxml). The jobs work on ConnMgr's current
 * connection (Connect... chooses it) and the open design (AppOLD.getDb()). Each reads the server
 * on a thread of its own, after ConnChecker has checked the connection, and reports a failure in
 * a message box.
 */
public class DatabaseMenuCtrl {

	@FXML
	private void onConnect() {
		new DbConnectDialog().show();
	}

	/**
	 * Reads the server's database into a design and opens it in the window.
	 */
	@FXML
	private void onReverseEngineer() {
		// The connection is taken when the menu item is chosen, so the job and its status line
		// keep it even if Connect... picks another one while the job runs.
		JdbcConfig cfg = ConnMgr.getInstance().getCurrentCfg();
		runOnServer(cfg, () -> cfg.getMetaDataCtrl().readDatabase(), db -> {
			AppOLD.setDb(db);
			MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("db.reverse.engineered") + " " + db.getName()
					+ " (" + db.getAllTables().size() + " " + db.getDisplayPlural(Table.getClassName()) + ")");
		});
	}

	/**
	 * Compares the design with the server's database and shows the create or update script to
	 * run. After a run, the sequences the script made are added to the design and, on PostgreSQL,
	 * the design takes what the server made of it.
	 */
	@FXML
	private void onForwardEngineer() {
		// With no design open, the user is warned and the server is never read.
		Database design = getDesign();
		if (design == null) {
			return;
		}
		JdbcConfig cfg = ConnMgr.getInstance().getCurrentCfg();
		runOnServer(cfg, () -> {
			Database svrDb = cfg.getMetaDataCtrl().readDatabase();
			DatabaseScriptBuilder bldr = new DatabaseScriptBuilder(cfg);
			bldr.setForEngOptMgr(AppOLD.getOptionMgr("forward.engineer.option.mgr"));
			IScript script = (IScript) bldr.getStep(svrDb, design);
			List<String> warnings = new ArrayList<>();
			warnings.add(new JdbcScriptCtrl().getDataLossWarning(script));
			warnings.add(bldr.getDataTruncationWarning());
			// A name mismatch only adds a warning. The script is still offered to run.
			ITestResult namesMatch = DatabaseScriptBuilder.checkDbNamesMatch(svrDb, design);
			if (!namesMatch.getPassed()) {
				warnings.add(namesMatch.getDetail());
			}
			// Warnings that came back empty are dropped, so the joined text has no blank lines.
			warnings.removeIf(String::isEmpty);
			return new ScriptAndWarning(script, String.join("\n", warnings));
		}, built -> new ScriptRunDialog(ResMgr.getCommonValue("db.forward.title"), cfg, built.script(), built.warning(),
				() -> afterForwardRun(cfg, design)).show());
	}

	/**
	 * Carries both results of the background work to the JavaFX thread in one value.
	 */
	private record ScriptAndWarning(IScript script, String warning) {
	}

	private void afterForwardRun(JdbcConfig cfg, Database design) {
		// This runs before the PostgreSQL check, so the design already holds the script's
		// sequences when it is compared with the server.
		DatabaseAutoAddEntitiesCtrl.getInstance().doPostScriptUpdates();
		if (cfg.isPsql()) {
			// The server is read again after the run, on a worker thread like the other jobs.
			runOnServer(cfg, () -> cfg.getMetaDataCtrl().readDatabase(), svrDb -> {
				PsqlSvrSyncCtrl svrSyncCtrl = new PsqlSvrSyncCtrl(cfg);
				svrSyncCtrl.setSvrDb(svrDb);
				ITestResult inSync = svrSyncCtrl.isDbInSync(design);
				// If the design is in sync, it is synced without asking. Otherwise the user
				// decides, and No leaves the design as it is.
				if (inSync.getPassed() || GuiMessageHelper.showYesNoMsg(null, inSync.getSummary(), inSync.getDetail())) {
					svrSyncCtrl.syncAll(design);
				}
			});
		}
	}

	/**
	 * The drop script of the sample design (the program's --test start) on the server.
	 */
	@FXML
	private void onResetScript() {
		Database design = getDesign();
		if (design == null) {
			return;
		}
		// Only the design named DataGenSketch.DB_NM may be reset. Any other design gets a warning
		// and no script.
		if (!DataGenSketch.DB_NM.equals(design.getName())) {
			GuiMessageHelper.showWarningMsg(null, ResMgr.getCommonValue("db.reset.title"),
					ResMgr.getCommonValue("db.reset.sample.only"));
			return;
		}
		JdbcConfig cfg = ConnMgr.getInstance().getCurrentCfg();
		// The script asks a MySQL server for its version.
		runOnServer(cfg, () -> new DbResetScriptBldr().getResetScript(design, cfg),
				script -> new ScriptRunDialog(ResMgr.getCommonValue("db.reset.title"), cfg, script,
						new JdbcScriptCtrl().getDataLossWarning(script), null).show());
	}

	/**
	 * Lists the differences between the server's database and the design, to pull chosen ones into
	 * the design.
	 */
	@FXML
	private void onReverseSync() {
		Database design = getDesign();
		if (design == null) {
			return;
		}
		JdbcConfig cfg = ConnMgr.getInstance().getCurrentCfg();
		runOnServer(cfg, () -> cfg.getMetaDataCtrl().readDatabase(), svrDb -> {
			RevSyncCtrl revSyncCtrl = new RevSyncCtrl(design);
			revSyncCtrl.setConfig(cfg);
			revSyncCtrl.setSvrDb(svrDb);
			revSyncCtrl.refresh();
			new RevSyncDialog(revSyncCtrl).show();
		});
	}

	/**
	 * The open design, or null after telling the user there is none.
	 */
	private static Database getDesign() {
		Database design = AppOLD.getDb();
		if (design == null) {
			GuiMessageHelper.showWarningMsg(null, ResMgr.getCommonValue("db.no.design.title"),
					ResMgr.getCommonValue("db.no.design.msg"));
		}
		return design;
	}

	/**
	 * Checks the connection and does the work on a thread of its own, then hands its result to
	 * onDone on the JavaFX thread. A failure of either is shown in a message box.
	 */
	private static <T> void runOnServer(JdbcConfig cfg, Callable<T> work, Consumer<T> onDone) {
		MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("db.reading.server") + " " + cfg.getConnectionString());
		Task<T> task = new Task<T>() {
			@Override
			protected T call() throws Exception {
				// The check runs inside the task, so a slow or unreachable server does not block
				// the window.
				if (!ConnChecker.isConfigValid(cfg)) {
					// getLastErrMsg can be null. The generic not-authenticated text is shown then.
					String reason = ConnChecker.getLastErrMsg();
					throw new IllegalStateException(cfg.getConnectionString() + "\n"
							+ ((reason != null) ? reason : ResMgr.getCommonValue("db.connect.not.authenticated")));
				}
				return work.call();
			}
		};
		// Runs on the JavaFX thread, so onDone may open dialogs and change the design.
		task.setOnSucceeded(e -> {
			MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("db.server.read") + " " + cfg.getConnectionString());
			onDone.accept(task.getValue());
		});
		task.setOnFailed(e -> {
			Throwable ex = task.getException();
			LogUtil.exception("DatabaseMenuCtrl: the server job failed", ex);
			MainCtrl.getInstance().setStatus(ResMgr.getCommonValue("db.server.err.title"));
			GuiMessageHelper.showInputErrMsg(null, ResMgr.getCommonValue("db.server.err.title"),
					(ex.getMessage() != null) ? ex.getMessage() : ex.toString());
		});
		Thread thread = new Thread(task, "DatabaseMenu");
		// A daemon thread, so a server job still running does not keep the program alive at exit.
		thread.setDaemon(true);
		thread.start();
	}
}
