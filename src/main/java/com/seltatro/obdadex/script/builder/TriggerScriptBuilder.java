package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the steps that create and drop the triggers of one table. A
 * trigger's SQL is the action that follows its event clause, e.g. "EXECUTE
 * PROCEDURE audit()" on PostgreSQL. Create steps are named "Add Trigger: ..."
 * so they can be moved after the procs they call.
 */
public final class TriggerScriptBuilder implements IScriptBuilder
{
  /**
   * The table whose triggers are built. Step names use its design name, while the SQL uses the
   * name from config_.getForEngNm.
   */
  private final Table table_;
  private final JdbcConfig config_;

  public TriggerScriptBuilder(Table table, JdbcConfig config)
  {
    table_ = table;
    config_ = config;
  }

  /**
   * @param oldIdf the trigger on the server, or null to create it.
   * @param newIdf the trigger in the design, or null to drop it.
   */
  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    Trigger oldTrg = (Trigger) oldIdf;
    Trigger newTrg = (Trigger) newIdf;
    if (oldTrg == null && newTrg == null)
    {
      return null;
    }
    if (oldTrg == null)
    {
      return getCreateStep(newTrg);
    }
    if (newTrg == null)
    {
      return getDropStep(oldTrg);
    }
    if (!needsUpdate(oldTrg, newTrg))
    {
      return null;
    }
    // The drop comes before the create so the new trigger does not meet an existing one of the
    // same name.
    IScript script = new BasicScript("Update Trigger: " + table_.getName() + "." + newTrg.getName());
    script.add(getDropStep(oldTrg));
    script.add(getCreateStep(newTrg));
    return script;
  }

  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    Trigger trgA = (Trigger) idfA;
    Trigger trgB = (Trigger) idfB;
    // SQL is compared with runs of whitespace collapsed, so "EXECUTE  PROCEDURE\n a()" equals
    // "EXECUTE PROCEDURE a()". Case still counts here, unlike for views.
    return trgA.getFireOnDeleteFlag() != trgB.getFireOnDeleteFlag()
        || trgA.getFireOnInsertFlag() != trgB.getFireOnInsertFlag()
        || trgA.getFireOnUpdateFlag() != trgB.getFireOnUpdateFlag()
        || trgA.getExecBefore() != trgB.getExecBefore()
        || trgA.getForEachRow() != trgB.getForEachRow()
        || !getComparableSql(trgA).equals(getComparableSql(trgB));
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
  }

  private IStep getCreateStep(Trigger trg)
  {
    String tblNm = config_.getForEngNm(table_);
    String trgNm = getNm(trg);
    List<String> events = new ArrayList<>();
    if (trg.getFireOnInsertFlag())
      events.add("INSERT");
    if (trg.getFireOnUpdateFlag())
      events.add("UPDATE");
    if (trg.getFireOnDeleteFlag())
      events.add("DELETE");
    String sql;
    if (config_.isSqlSvr())
    {
      // SQL Server has no BEFORE triggers, so a before trigger becomes INSTEAD OF. The
      // for-each-row flag is not used on this branch.
      String when = trg.getExecBefore() ? "INSTEAD OF " : "AFTER ";
      sql = "CREATE TRIGGER " + trgNm + " ON " + tblNm + " " + when + String.join(", ", events)
          + "\nAS\n" + trg.getSql();
    }
    else
    {
      // MySQL fires a trigger on one event only.
      String eventStr = config_.isMySql() ? events.get(0) : String.join(" OR ", events);
      String when = trg.getExecBefore() ? "BEFORE " : "AFTER ";
      // PostgreSQL gets an explicit FOR EACH STATEMENT. Other engines omit the clause. E.g.
      // "CREATE TRIGGER t BEFORE INSERT OR UPDATE ON tbl\nFOR EACH ROW\nEXECUTE PROCEDURE
      // audit()".
      String forEach = trg.getForEachRow() ? "\nFOR EACH ROW" : (config_.isPsql() ? "\nFOR EACH STATEMENT" : "");
      sql = "CREATE TRIGGER " + trgNm + " " + when + eventStr + " ON " + tblNm + forEach + "\n" + trg.getSql();
    }
    // Keep the "Add Trigger: " prefix, since create steps are moved after procs by this name.
    return ScriptUtil.getSqlStep("Add Trigger: " + table_.getName() + "." + trg.getName(), sql);
  }

  private IStep getDropStep(Trigger trg)
  {
    // PostgreSQL trigger names belong to their table, so its DROP TRIGGER must name the table.
    String on = config_.isPsql() ? " ON " + config_.getForEngNm(table_) : "";
    return ScriptUtil.getSqlStep("Drop Trigger: " + table_.getName() + "." + trg.getName(),
        "DROP TRIGGER " + getNm(trg) + on);
  }

  /**
   * SQL Server and Oracle keep triggers in the table's schema.
   */
  private String getNm(Trigger trg)
  {
    // The qualifier is prepended to the formatted trigger name, so it is empty on every other
    // engine.
    String qualifier = (config_.isSqlSvr() || config_.isOracle())
        ? ScriptUtil.getSchemaQualifier(config_, table_) : "";
    return qualifier + config_.getDbms().getFormattedName(trg.getName());
  }

  private String getComparableSql(Trigger trg)
  {
    // Whitespace runs become one space and the ends are trimmed; case is kept.
    return trg.getSql().replaceAll("\\s+", " ").trim();
  }
}
