package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the CREATE, replace and DROP VIEW steps. A view's SQL is its
 * SELECT statement.
 */
public final class ViewScriptBuilder implements IScriptBuilder
{
  private final JdbcConfig config_;

  public ViewScriptBuilder(Database db, JdbcConfig config)
  {
    config_ = config;
  }

  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    View oldView = (View) oldIdf;
    View newView = (View) newIdf;
    if (oldView == null && newView == null)
    {
      return null;
    }
    if (oldView == null)
    {
      return getCreateStep(newView);
    }
    if (newView == null)
    {
      return getDropStep(oldView);
    }
    if (!needsUpdate(oldView, newView))
    {
      return null;
    }
    // The step is named after the design view, so a rename shows its new name.
    String stepNm = "Update View: " + newView.getDotNote();
    if (config_.isPsql())
    {
      // PostgreSQL can only replace a view keeping its columns, so it is dropped and created.
      IScript script = new BasicScript(stepNm);
      script.add(getDropStep(oldView));
      script.add(getCreateStep(newView));
      return script;
    }
    // SQL Server and the remaining engines replace the view in a single statement, with no drop in
    // between.
    String verb = config_.isSqlSvr() ? "ALTER VIEW " : "CREATE OR REPLACE VIEW ";
    return ScriptUtil.getSqlStep(stepNm, verb + getNm(newView) + " AS\n" + newView.getSql());
  }

  /**
   * Views differ when their SQL differs other than in spacing and case.
   */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    return !getComparableSql((View) idfA).equals(getComparableSql((View) idfB));
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
  }

  /**
   * The drop steps of the given views.
   * @return the script, or null when there is nothing to drop.
   */
  public IStep getRemoveManyScript(List views)
  {
    List<IStep> steps = new ArrayList<>();
    for (Object view : views)
    {
      steps.add(getDropStep((View) view));
    }
    return ScriptUtil.getScriptOf("Remove Views", steps);
  }

  private IStep getCreateStep(View view)
  {
    return ScriptUtil.getSqlStep("Add View: " + view.getDotNote(),
        "CREATE VIEW " + getNm(view) + " AS\n" + view.getSql());
  }

  private IStep getDropStep(View view)
  {
    return ScriptUtil.getSqlStep("Drop View: " + view.getDotNote(), "DROP VIEW " + getNm(view));
  }

  private String getComparableSql(View view)
  {
    // E.g. "SELECT  a\nFROM t ;" becomes "select a from t ;", and then "select a from t" after the
    // next line.
    String sql = view.getSql().replaceAll("\\s+", " ").trim().toLowerCase();
    // The trim after removing the semicolon drops a space left before it.
    return sql.endsWith(";") ? sql.substring(0, sql.length() - 1).trim() : sql;
  }

  private String getNm(View view)
  {
    return config_.getForEngNmMaybeDotNoted(view);
  }
}
