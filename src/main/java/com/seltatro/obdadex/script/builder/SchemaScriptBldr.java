package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;

/**
 * Builds the steps that create, rename, comment and drop schemas. MySQL and
 * Oracle have no schemas apart from databases and users, so no step is built
 * for them.
 */
public final class SchemaScriptBldr implements IScriptBuilder
{
  private final JdbcConfig config_;
  private final CommentScriptBldr cmmScriptBldr_;
  private TableScriptBuilder tableScriptBldr_ = null;
  private RenameScriptUtil renameScriptUtil_ = null;

  public SchemaScriptBldr(Database db, JdbcConfig config)
  {
    config_ = config;
    cmmScriptBldr_ = new CommentScriptBldr(config);
  }

  /**
   * The table builder whose drop permission also governs dropping a schema.
   */
  public void setTableScriptBldr(TableScriptBuilder tableScriptBldr)
  {
    tableScriptBldr_ = tableScriptBldr;
  }

  public void setRenamScriptUtil(RenameScriptUtil renameScriptUtil)
  {
    renameScriptUtil_ = renameScriptUtil;
  }

  /**
   * @param oldIdf the schema on the server, or null to create it.
   * @param newIdf the schema in the design, or null to drop it.
   */
  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    Schema oldSch = (Schema) oldIdf;
    Schema newSch = (Schema) newIdf;
    // Only PostgreSQL and SQL Server get schema steps.
    if (!(config_.isPsql() || config_.isSqlSvr()) || (oldSch == null && newSch == null))
    {
      return null;
    }
    if (newSch == null)
    {
      // In an update a schema goes only when tables may be dropped.
      boolean dropAllowed = tableScriptBldr_ == null || tableScriptBldr_.getAllowDrop();
      // With no table builder set, the drop is allowed.
      return dropAllowed ? getDropStep(oldSch) : null;
    }
    IScript script = new BasicScript((oldSch == null ? "Add Schema: " : "Update Schema: ") + newSch.getName());
    if (oldSch == null)
    {
      script.add(ScriptUtil.getSqlStep("Create Schema: " + newSch.getName(), "CREATE SCHEMA " + getNm(newSch)));
    }
    else if (!oldSch.getName().equals(newSch.getName()) && isRenamed(oldSch, newSch))
    {
      // The names differ exactly, and isRenamed excludes a case-only difference on a DBMS that
      // folds case. For example, "Sales" against "sales" is then not a rename.
      addRenameSteps(script, oldSch, newSch);
    }
    ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getStep(oldSch, newSch, null));
    return ScriptUtil.getIfHasSteps(script);
  }

  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    // The whole step is built just to decide. A drop counts only when drops are allowed.
    return getStep(idfA, idfB) != null;
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
  }

  /**
   * On PostgreSQL a schema holding items is dropped with them when tables may
   * be dropped.
   */
  private IStep getDropStep(Schema schema)
  {
    // CASCADE is added only on PostgreSQL when the table builder allows drops. Without it,
    // PostgreSQL refuses to drop a schema that still holds items.
    String cascade = (config_.isPsql() && tableScriptBldr_ != null && tableScriptBldr_.getAllowDrop())
        ? " CASCADE" : "";
    return ScriptUtil.getSqlStep("Remove Schema: " + schema.getName(), "DROP SCHEMA " + getNm(schema) + cascade);
  }

  /**
   * A pair of differently named schemas is a rename unless only the case
   * differs on a DBMS that folds case.
   */
  private boolean isRenamed(Schema oldSch, Schema newSch)
  {
    return config_.supportsMixedCase(Schema.getClassName())
        || !oldSch.getName().equalsIgnoreCase(newSch.getName());
  }

  /**
   * PostgreSQL renames a schema; SQL Server has no rename, so the new schema
   * is created, the items are transferred to it and the old one is dropped.
   */
  private void addRenameSteps(IScript script, Schema oldSch, Schema newSch)
  {
    String stepNm = "Rename Schema: " + oldSch.getName() + " to " + newSch.getName();
    if (config_.isPsql())
    {
      script.add(ScriptUtil.getSqlStep(stepNm, "ALTER SCHEMA " + getNm(oldSch) + " RENAME TO " + getNm(newSch)));
      return;
    }
    IScript renameScript = new BasicScript(stepNm);
    renameScript.add(ScriptUtil.getSqlStep("Create Schema: " + newSch.getName(), "CREATE SCHEMA " + getNm(newSch)));
    // Only these kinds of item are moved to the new schema.
    String[] mapNms = {Table.getClassName(), View.getClassName(), Proc.getClassName(), Sequence.getClassName()};
    for (String mapNm : mapNms)
    {
      for (String itemNm : oldSch.getKeys(mapNm))
      {
        // The item is named within the old schema, as it still is at this point.
        String oldItemNm = getNm(oldSch) + "." + config_.getDbms().getFormattedName(itemNm);
        renameScript.add(ScriptUtil.getSqlStep("Transfer: " + oldSch.getName() + "." + itemNm,
            "ALTER SCHEMA " + getNm(newSch) + " TRANSFER " + oldItemNm));
      }
    }
    // The drop comes last, after every transfer has emptied the old schema.
    renameScript.add(ScriptUtil.getSqlStep("Remove Schema: " + oldSch.getName(), "DROP SCHEMA " + getNm(oldSch)));
    script.add(renameScript);
  }

  private String getNm(Schema schema)
  {
    return config_.getDbms().getFormattedName(schema.getName());
  }
}
