package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.script.pair.TablePair;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Builds the steps that add and drop foreign keys. In an update all the keys
 * that change are dropped at the start of the script and added back at its
 * end, so the tables between can change freely. A key is also dropped and
 * added back when its child or parent table is rebuilt, or its parent's
 * primary key changes.
 */
public final class ForeignKeyScriptBuilder implements IScriptBuilder
{
  private final JdbcConfig config_;
  private final CommentScriptBldr cmmScriptBldr_;
  private RenameScriptUtil renameScriptUtil_ = null;
  private TableScriptBuilder tableScriptBldr_ = null;
  private OptionMgr forEngOptMgr_ = null;

  public ForeignKeyScriptBuilder(Database db, JdbcConfig config)
  {
    config_ = config;
    cmmScriptBldr_ = new CommentScriptBldr(config);
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
    forEngOptMgr_ = engOptMgr;
  }

  /**
   * The pairing of the server and design tables.
   */
  public void setRenameScriptUtil(RenameScriptUtil renameScriptUtil)
  {
    renameScriptUtil_ = renameScriptUtil;
  }

  /**
   * The table builder, which tells which tables are rebuilt or change
   * primary key, and whether tables may be dropped.
   */
  public void setTableScriptBldr(TableScriptBuilder tableScriptBldr)
  {
    tableScriptBldr_ = tableScriptBldr;
  }

  /**
   * @param oldIdf the key on the server, or null to add it.
   * @param newIdf the key in the design, or null to drop it.
   */
  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    ForeignKey oldFk = (ForeignKey) oldIdf;
    ForeignKey newFk = (ForeignKey) newIdf;
    if (oldFk == null && newFk == null)
    {
      return null;
    }
    if (newFk == null)
    {
      return getDropStep(oldFk);
    }
    IScript script = new BasicScript("Foreign Key: " + getDotNote(newFk));
    if (oldFk != null && needsUpdate(oldFk, newFk))
    {
      script.add(getDropStep(oldFk));
      // Once the old key is dropped it counts as absent. The add step then follows, and the
      // comment step compares against no key, so the comment is written again.
      oldFk = null;
    }
    if (oldFk == null)
    {
      script.add(getAddStep(newFk));
    }
    // A foreign key's comment is set through its child table.
    ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getStep(oldFk, newFk, newFk.getChdTbl()));
    return ScriptUtil.getIfHasSteps(script);
  }

  /**
   * Keys differ when their tables, columns or actions differ; names are
   * paired already and comments are set without dropping the key.
   */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    ForeignKey fkA = (ForeignKey) idfA;
    ForeignKey fkB = (ForeignKey) idfB;
    // Names and column lists are compared ignoring case. Oracle's update action is left out
    // because isActionSupported never writes an ON UPDATE for Oracle.
    return !fkA.getParTbl().getName().equalsIgnoreCase(fkB.getParTbl().getName())
        || !fkA.getChdTbl().getName().equalsIgnoreCase(fkB.getChdTbl().getName())
        || !fkA.getParentColumnsCsv().equalsIgnoreCase(fkB.getParentColumnsCsv())
        || !fkA.getChildColumnsCsv().equalsIgnoreCase(fkB.getChildColumnsCsv())
        || fkA.getDeleteActionId() != fkB.getDeleteActionId()
        || (!config_.isOracle() && fkA.getUpdateActionId() != fkB.getUpdateActionId());
  }

  /**
   * The scripts that bring the server's foreign keys in line with the
   * design's, using the table pairs of the rename util.
   * @return the drop script under "Remove Script" and the add script under
   * "Add Script"; either is null when empty.
   */
  public Map getUpdateScripts(Database svrDb, Database designDb)
  {
    String plural = ResMgr.getAppResourceValue("display.plural." + ForeignKey.getClassName());
    IScript dropScript = new BasicScript(ResMgr.getCommonValue("remove.label") + " " + plural,
        "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue("remove.label") + ": " + plural));
    IScript addScript = new BasicScript(ResMgr.getCommonValue("add.label") + " " + plural,
        "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue("add.label") + ": " + plural));

    // Unmatched pairs are included, so the keys of server-only and design-only tables are handled
    // too.
    List<TablePair> pairs = renameScriptUtil_.getTablePairs(true);
    // Membership goes by reference, so a parent table is found only when it is the very server
    // Table object taken from the pairs.
    Set<Table> rebuiltSvrTbls = Collections.newSetFromMap(new IdentityHashMap<>());
    Set<Table> newPkSvrTbls = Collections.newSetFromMap(new IdentityHashMap<>());
    for (TablePair pair : pairs)
    {
      Table svrTbl = pair.getSvrTable();
      Table designTbl = pair.getDesignTable();
      if (svrTbl != null && designTbl != null)
      {
        // A transferred table counts as rebuilt. A rebuild takes precedence over a primary key
        // change, so a table is never put in both sets.
        if (pair.getWasTransferred() || tableScriptBldr_.isRebuildRequired(svrTbl, designTbl))
          rebuiltSvrTbls.add(svrTbl);
        else if (tableScriptBldr_.isPkChanged(svrTbl, designTbl))
          newPkSvrTbls.add(svrTbl);
      }
    }

    for (TablePair pair : pairs)
    {
      Table svrTbl = pair.getSvrTable();
      Table designTbl = pair.getDesignTable();
      // Keys of a table left out of the design go only with the table itself.
      if (designTbl == null && !tableScriptBldr_.getAllowDrop())
      {
        continue;
      }
      Map<String, ForeignKey> svrFks = getFks(svrTbl);
      // A missing table gives no keys. All keys of a design-only table are added; all keys of a
      // server-only table are dropped when drops are allowed.
      Map<String, ForeignKey> designFks = getFks(designTbl);
      for (Map.Entry<String, ForeignKey> entry : svrFks.entrySet())
      {
        ForeignKey svrFk = entry.getValue();
        ForeignKey designFk = designFks.get(entry.getKey());
        // A key must be rebuilt with its own table, or with its parent table. It must also be
        // rebuilt when the parent's primary key, which it references, changes.
        boolean tablesRebuilt = rebuiltSvrTbls.contains(svrTbl) || rebuiltSvrTbls.contains(svrFk.getParTbl())
            || newPkSvrTbls.contains(svrFk.getParTbl());
        if (designFk == null || tablesRebuilt || needsUpdate(svrFk, designFk))
        {
          dropScript.add(getDropStep(svrFk));
          // For a key that is gone from the design, designFk is null, getStep returns null, and
          // only the drop is written.
          ScriptUtil.addNotNullStep(addScript, getStep(null, designFk));
        }
        else
        {
          // An unchanged key can still yield a comment step.
          ScriptUtil.addNotNullStep(addScript, getStep(svrFk, designFk));
        }
      }
      // Design keys whose lower-cased name has no match on the server are new.
      for (Map.Entry<String, ForeignKey> entry : designFks.entrySet())
      {
        if (!svrFks.containsKey(entry.getKey()))
        {
          ScriptUtil.addNotNullStep(addScript, getStep(null, entry.getValue()));
        }
      }
    }
    // The keys REMOVE_SCRIPT and ADD_SCRIPT come from IScriptBuilder.
    Map scripts = new HashMap();
    scripts.put(REMOVE_SCRIPT, ScriptUtil.getIfHasSteps(dropScript));
    scripts.put(ADD_SCRIPT, ScriptUtil.getIfHasSteps(addScript));
    return scripts;
  }

  /**
   * The drop steps of the given keys.
   * @return the script, or null when there is nothing to drop.
   */
  public IStep getRemoveManyScript(List<ForeignKey> fks)
  {
    List<IStep> steps = new ArrayList<>();
    for (ForeignKey fk : fks)
    {
      steps.add(getDropStep(fk));
    }
    return ScriptUtil.getScriptOf("Remove Foreign Keys", steps);
  }

  /**
   * The add steps, with their comments, of the given keys.
   */
  public IScript getAddManyScript(List<ForeignKey> fks)
  {
    IScript script = new BasicScript("Add Foreign Keys");
    for (ForeignKey fk : fks)
    {
      ScriptUtil.addNotNullStep(script, getStep(null, fk));
    }
    return script;
  }

  private IStep getAddStep(ForeignKey fk)
  {
    StringBuilder sb = new StringBuilder("ALTER TABLE " + config_.getForEngNm(fk.getChdTbl()));
    sb.append(" ADD CONSTRAINT ").append(getNm(fk.getName()));
    sb.append("\n\tFOREIGN KEY (").append(getNmsCsv(fk.getChildColumnNames())).append(")");
    sb.append("\n\tREFERENCES ").append(config_.getForEngNm(fk.getParTbl()));
    sb.append(" (").append(getNmsCsv(fk.getParentColumnNames())).append(")");
    if (isActionSupported(fk.getDeleteActionId(), true))
    {
      sb.append("\n\tON DELETE ").append(fk.getDeleteActionStr());
    }
    if (isActionSupported(fk.getUpdateActionId(), false))
    {
      sb.append("\n\tON UPDATE ").append(fk.getUpdateActionStr());
    }
    return ScriptUtil.getSqlStep("Add Foreign Key: " + getDotNote(fk), sb.toString());
  }

  private IStep getDropStep(ForeignKey fk)
  {
    // MySQL drops a foreign key with its own syntax rather than DROP CONSTRAINT.
    String drop = config_.isMySql() ? " DROP FOREIGN KEY " : " DROP CONSTRAINT ";
    return ScriptUtil.getSqlStep("Drop Foreign Key: " + getDotNote(fk),
        "ALTER TABLE " + config_.getForEngNm(fk.getChdTbl()) + drop + getNm(fk.getName()));
  }

  /**
   * NO ACTION is every DBMS's default and is left out. Oracle knows only ON
   * DELETE CASCADE and SET NULL, SQL Server has no RESTRICT and MySQL no SET
   * DEFAULT.
   */
  private boolean isActionSupported(int actionId, boolean isDelete)
  {
    // For example, an update action of CASCADE on Oracle gives false, so no ON UPDATE clause is
    // written.
    if (actionId == ForeignKey.NO_ACTION)
      return false;
    if (config_.isOracle())
      return isDelete && (actionId == ForeignKey.CASCADE || actionId == ForeignKey.SET_NULL);
    if (config_.isSqlSvr())
      return actionId != ForeignKey.RESTRICT;
    if (config_.isMySql())
      return actionId != ForeignKey.SET_DEFAULT;
    return true;
  }

  /**
   * The table's keys by lower case name; none for a missing table.
   */
  private Map<String, ForeignKey> getFks(Table table)
  {
    Map<String, ForeignKey> fks = new TreeMap<>();
    if (table != null)
    {
      for (ForeignKey fk : table.getForeignKeys())
      {
        // Keys whose names differ only in case share one entry, and the later one wins.
        fks.put(fk.getName().toLowerCase(), fk);
      }
    }
    return fks;
  }

  private String getDotNote(ForeignKey fk)
  {
    return fk.getChdTbl().getName() + "." + fk.getName();
  }

  private String getNmsCsv(List<String> names)
  {
    List<String> nms = new ArrayList<>();
    for (String name : names)
    {
      nms.add(getNm(name));
    }
    return String.join(", ", nms);
  }

  private String getNm(String name)
  {
    return config_.getDbms().getFormattedName(name);
  }
}
