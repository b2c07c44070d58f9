package com.seltatro.obdadex.fx.db.worker.sql;

import com.obdadex.db.SqlTextUtils;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.multithread.IProcessObserver;
import com.seltatro.obdadex.db.JdbcHelper;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.ConnectionFactory;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.jdbc.db.DbDataResult;
import com.seltatro.obdadex.util.LogUtil;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
 * Runs SQL statements on the current connection in a thread of its own, so the
 * JavaFX thread stays free. While it runs, the given button is disabled and the
 * status label tells the progress, with the translation of each statement that
 * was translated for the connected DBMS. Each statement's DbDataResult is handed to
 * the process observer on the JavaFX thread as it comes in; when all are done,
 * the thread observer's threadDone(Object) is called there with this worker.
 */
public final class SqlWorker {

	private Button disabledBtn_;
	private Label statusLbl_;
	private IProcessObserver processObserver_;
	/**
	 * An empty default, so with no messages set every statement counts as having no translation.
	 */
	private List<String> translationMsgs_ = new ArrayList<>();
	/**
	 * Written by the worker thread and read by others, hence volatile. It stays null until all
	 * statements are done.
	 */
	private volatile ITestResult cmdResult_ = null;

	public void setDisabledButton(Button disabledBtn) {
		disabledBtn_ = disabledBtn;
	}

	public void setStatusLabel(Label statusLbl) {
		statusLbl_ = statusLbl;
	}

	public void setProcessObserver(IProcessObserver processObserver) {
		processObserver_ = processObserver;
	}

	/**
	 * @param translationMsgs per statement, the description of its translation or "".
	 */
	public void setTranslationMsgs(List<String> translationMsgs) {
		translationMsgs_ = translationMsgs;
	}

	/**
	 * @return passed when every statement ran, else failed with the first
	 * error; null while running.
	 */
	public ITestResult getCmdResult() {
		return cmdResult_;
	}

	public void startSqlCmd(String sql, Object threadObserver) {
		startSqlCmds(Collections.singletonList(sql), threadObserver);
	}

	/**
	 * @param threadObserver an object with a public threadDone(Object) method,
	 * or null.
	 */
	public void startSqlCmds(List<String> sqls, Object threadObserver) {
		// The config is read on the calling thread before the run starts, so a later change of
		// connection does not affect this run.
		JdbcConfig config = ConnMgr.getInstance().getCurrentCfg();
		setBusy(true, "Running SQL...");
		// The list is copied so later changes by the caller don't reach the worker. As a daemon,
		// the thread does not keep the JVM alive at exit.
		Thread thread = new Thread(() -> runSqls(config, new ArrayList<>(sqls), threadObserver), "SqlWorker");
		thread.setDaemon(true);
		thread.start();
	}

	private void runSqls(JdbcConfig config, List<String> sqls, Object threadObserver) {
		String firstErr = null;
		for (int i = 0; i < sqls.size(); i++) {
			String sql = sqls.get(i);
			// When there are fewer messages than statements, the missing ones count as "".
			String translation = (i < translationMsgs_.size()) ? translationMsgs_.get(i) : "";
			if (translation != null && !translation.isEmpty()) {
				setBusy(true, translation + "...");
			}
			DbDataResult result;
			try {
				// An error does not stop the run. Every statement runs and reports its own result.
				result = execute(sql, config);
			} catch (RuntimeException e) {
				// getConnection reports a failed connection this way.
				String msg = (e.getCause() != null) ? e.getCause().getMessage() : e.getMessage();
				result = new DbDataResult(-1, sql, msg);
			} catch (Exception e) {
				result = ConnectionFactory.getErrorResult(e, sql);
			}
			// Only the first error is kept, for the result and the status.
			if (firstErr == null && result.getErrMsg() != null) {
				firstErr = result.getErrMsg();
			}
			// One result per callback, held in its own final list for the lambda.
			List<DbDataResult> chunk = Collections.singletonList(result);
			if (processObserver_ != null) {
				Platform.runLater(() -> processObserver_.process(chunk));
			}
		}
		// Set before the runLater below, so threadDone already sees the result.
		cmdResult_ = (firstErr == null) ? new DataEntryResult(true)
				: new DataEntryResult(false, "SQL Error", firstErr);
		// For example "Done: 3 statement(s)." or "Error: " followed by the first error.
		String status = (firstErr == null) ? "Done: " + sqls.size() + " statement(s)." : "Error: " + firstErr;
		Platform.runLater(() -> {
			setBusy(false, status);
			notifyThreadDone(threadObserver);
		});
	}

	/**
	 * Runs the statement and takes what it returns: its rows, or the count of the rows it changed.
	 */
	private static DbDataResult execute(String sql, JdbcConfig config) throws Exception {
		// The cleaned SQL is both what runs and what the result records.
		String logSql = SqlTextUtils.cleanSql(sql);
		// Each statement opens its own connection. The connection and statement are closed even
		// when the statement fails.
		try (Connection conn = ConnectionFactory.getConnection(config); Statement st = conn.createStatement()) {
			// false means there is no result set, only an update count.
			if (!st.execute(logSql)) {
				return new DbDataResult(st.getUpdateCount(), logSql, null);
			}
			try (ResultSet rs = st.getResultSet()) {
				return new DbDataResult(JdbcHelper.rsToMatrix(rs), Collections.singletonList(logSql), null);
			}
		}
	}

	private void setBusy(boolean busy, String status) {
		Runnable update = () -> {
			if (disabledBtn_ != null) {
				disabledBtn_.setDisable(busy);
			}
			if (statusLbl_ != null) {
				statusLbl_.setText(status);
			}
		};
		// On the JavaFX thread the update runs at once; from the worker it is queued there.
		if (Platform.isFxApplicationThread()) {
			update.run();
		} else {
			Platform.runLater(update);
		}
	}

	/**
	 * The observers (RowDataCtrl, DbRowEditPanelCtrl ...) share no interface,
	 * so their threadDone method is looked up by name.
	 */
	public static void notifyThreadDone(Object threadObserver, Object threadWorker) {
		if (threadObserver == null) {
			return;
		}
		try {
			// getMethod finds only a public method whose parameter is exactly Object. A threadDone
			// taking another type is not found.
			Method method = threadObserver.getClass().getMethod("threadDone", Object.class);
			method.invoke(threadObserver, threadWorker);
		} catch (ReflectiveOperationException e) {
			LogUtil.logErr("SqlWorker.threadDone: " + e);
		}
	}

	private void notifyThreadDone(Object threadObserver) {
		notifyThreadDone(threadObserver, this);
	}
}
