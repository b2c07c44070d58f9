/*
 * Singleton that turns raw SQL text into a list of statements, rewrites each one for the DBMS of
 * the current connection config, and hands them to a new SqlWorker along with one translation
 * description per statement. The worker reports back through process(), which relays each chunk
 * list to every registered observer in the order they were added.
 */
package com.seltatro.obdadex.db.comm;

import com.seltatro.obdadex.dataentry.multithread.IProcessObserver;
import com.seltatro.obdadex.fx.db.worker.sql.SqlWorker;
import com.seltatro.obdadex.jdbc.ConnMgr;
import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.sql.translate.QueryTranslation;
import com.seltatro.obdadex.sql.translate.TranslatorCtrl;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

/**
* This singleton create worker thread and sent sql request to it
* The worker thread reports back through process()
*/
public class SqlSender implements IProcessObserver {
  private static final SqlSender instance__ = new SqlSender();
  private final List<IProcessObserver> processObservers_  = new ArrayList<IProcessObserver>();
  private TranslatorCtrl translatorCtrl_ = new TranslatorCtrl();
  private boolean isFinished_ = true;
  /**
   * Holds the description of the most recent translation. applyTranslation sets it and sendSql
   * reads it right after each call, so the two steps must stay paired.
   */
  private String translationDesc_ = "";

  private SqlSender() {
    /* default constructor */
  }

  public static SqlSender getInstance() {
    return(instance__);
  }
  public void addSqlProcessObserver(IProcessObserver processObserver) {
    processObservers_.add(processObserver);
  }

  public boolean isFinished() {
    return(isFinished_);
  }

  public void sendSql(Button disabledBtn, Label statusLbl, String unparsedSql) {
    JdbcConfig cfg = getConfig();
    List<String> sqlStrs = new ArrayList<String>();
    List<String> rawSqlStrs = SqlParser.parse(unparsedSql);
    List<String> translationMsgs = new ArrayList<String>();

    // translationMsgs stays index-aligned with sqlStrs: entry i describes statement i, and it is
    // an empty string when no translation applied.
    for (String rawSql : rawSqlStrs) {
      String sql = applyTranslation(cfg, rawSql);
      sqlStrs.add(sql);
      translationMsgs.add(translationDesc_);
    }
    SqlWorker sqlWorker = new SqlWorker();
    sqlWorker.setDisabledButton(disabledBtn);
    sqlWorker.setStatusLabel(statusLbl);
    // The worker reports to this sender, not to the UI observers directly, so every chunk goes
    // through process() and then fans out to processObservers_.
    sqlWorker.setProcessObserver(this);
    sqlWorker.setTranslationMsgs(translationMsgs);
    sqlWorker.startSqlCmds(sqlStrs, null);
  }

  private String applyTranslation(JdbcConfig cfg, String rawSql) {
    String sql;
    // Reset first, so a statement with no translation does not carry over the previous statement's
    // description.
    translationDesc_ = "";
    Dbms toDbms = cfg.getDbms();
    QueryTranslation translation =
      translatorCtrl_.getTranslation(rawSql, toDbms, cfg);
    // A null translation means the raw statement is sent unchanged.
    if (translation != null) {
      sql = translation.getQuery().getQueryText();
      translationDesc_ = translation.toString();
    } else {
      sql = rawSql;
    }
    return(sql);
  }

  private JdbcConfig getConfig() {
    return(ConnMgr.getInstance().getCurrentCfg());
  }

  @Override
  public void process(List chunks) {
    for (IProcessObserver processObserver : processObservers_) {
      processObserver.process(chunks);
    }
  }
}
