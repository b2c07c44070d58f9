package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.db.DatabaseAutoAddEntitiesCtrl;
import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.BasicIdfPair;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.implementation.BasicStep;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.script.JdbcScriptCtrl;
import com.seltatro.obdadex.script.misc.DataTruncationCtrl;
import com.seltatro.obdadex.script.pair.SchemaPair;
import com.seltatro.obdadex.script.pair.TablePair;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Main Script Builder unit. This builder is also
 * responsible for calling the individual builders to
 * create the Map specific scripts.
 *
 */
public final class DatabaseScriptBuilder implements IScriptBuilder
{
  private final JdbcConfig config_;
  private final JdbcScriptCtrl scriptCtrl_ = new JdbcScriptCtrl();
  private Database oldDatabase_;
  private Database newDatabase_;
  private String newDatabaseName_;
  private String nameSuffix_;
  private final RenameScriptUtil renameScriptUtil_ = new RenameScriptUtil();
  private final DataTruncationCtrl dataTruncationCtrl_;

  // All of these subBuilders are created on demand. See
  // getScriptBuilder function.
  private TableScriptBuilder tableScriptBldr_ = null;
  private SchemaScriptBldr schemaScriptBldr_ = null;
  private ForeignKeyScriptBuilder fkScriptBldr_ = null;
  private SequenceScriptBldr seqScriptBldr_ = null;
  private final SeqScriptGrouper seqScriptGrouper = new SeqScriptGrouper();
  private OptionMgr forEngOptMgr_ = null;
  /**
   * Whether tables are ALLOWED to be dropped.
   */
  private boolean allowTableDrop_ = false;

  public static final String COMPARING_DBS = "Comparing Databases...";

  public DatabaseScriptBuilder(JdbcConfig config)
  {
    this.config_ = config;
    this.dataTruncationCtrl_ = new DataTruncationCtrl(renameScriptUtil_, config);
  }
  /**
   * Function to get the forward engineering steps.
   * <br>The Arg1 cast to Database is the database as saved in the Catalog of the
   * database server. <BR>The Arg2 cast to Database is the database to be
   * applied.
   */
  @Override
  public IStep getStep(Identifiable oldItem,
                       Identifiable newItem)
  {
    // The server-side (catalog) database arrives as the old item and the design database as the
    // new one; both are cast without a type check, so a non-Database argument fails here with a
    // ClassCastException.
    this.oldDatabase_ = (Database) oldItem;
    this.newDatabase_ = (Database) newItem;

    // A null new database leaves the name empty so the suffix can still be built; buildStepDisp
    // then rejects the null.
    this.newDatabaseName_ = (newDatabase_ != null ?
        newDatabase_.getName() : "");

    nameSuffix_ = ResMgr.getAppResourceValue(
        "database.label") + ": " + newDatabaseName_;

    // Table and schema builders are reset on each call so they are rebuilt against the databases
    // just set; the FK builder and sequence builder are not cleared here.
    this.tableScriptBldr_ = null;
    this.schemaScriptBldr_ = null;

    // Clear out FK tables to be created
    // list as it will be populated by
    // table builder.
    DatabaseAutoAddEntitiesCtrl.getInstance().clear();

    return buildStepDisp();
  }

  /**
   * Set whether tables are ALLOWED to be dropped.
   * The default is to NOT allow any tables to be dropped.
   * What this basically does is allow the creation
   * of an drop table script in this case or the drop and
   * create of a column.
   * @param allow boolean to allow table drop.
   */
  public void setAllowTableDrop(boolean allow)
  {
    this.allowTableDrop_ = allow;
  }

  public boolean getAllowTableDrop()
  {
    return allowTableDrop_;
  }

  @Override
  public void setForEngOptMgr(OptionMgr optionMgr)
  {
    this.forEngOptMgr_ = optionMgr;
  }

  /**
   * Get any data truncation warnings that may have resulted
   * from the fwd eng.
   * @return String of warnings or the empty string.
   */
  public String getDataTruncationWarning()
  {
    return dataTruncationCtrl_.getWarning();
  }

  /**
   * Function to build the forward engineering steps.
   * <br>Comparing the old database with the new one, we
   * will get the appropriate sql script to make the old one
   * have the same data items as defined in the new one.
   */
  private IStep buildStepDisp()
  {
    IStep step = null;
    // Only an update of an existing database is scripted: a null old or new database is reported
    // as a programming error rather than producing a step.
    if (oldDatabase_ == null)
    {
      StrHelper.throwProgrammingException(
          "oldDatabase_ can not be null. \nThis" +
          " would imply a CREATE Database operation. " +
          "\nScript can only update databases.");
    }
    else if (newDatabase_ == null)
    {
      StrHelper.throwProgrammingException("newDatabase" +
          " can not be null. \nThis would imply " +
          "a DROP Database operation, which is " +
          "too unsafe.");
    }
    else if (!newDatabase_.equals(oldDatabase_))
    {
      // Rename matches must be refreshed first, because truncation checks, the sequence grouper
      // and all the pair lists below read from renameScriptUtil_.
      renameScriptUtil_.refreshMatches(oldDatabase_, newDatabase_);
      dataTruncationCtrl_.recalculate();

      // Ensure sequence builder doesn't carry
      // forward old data.
      seqScriptBldr_ = new SequenceScriptBldr(config_);
      seqScriptGrouper.buildGroupedScripts(renameScriptUtil_,
          newDatabase_, config_);

      step = getUpdateStep();
    }
    else if (newDatabase_ .equals(oldDatabase_))
    {
      step = getNoActionStep();
    }
    return step;
  }

  /**
   * Does a change scripts need to be built for this pair.
   * @param idfA IBasicMapIdf
   * @param idfB IBasicMapIdf
   * @return T/F
   */
  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    boolean needsUpdate = false;
    // Nothing on both sides means no change; one side missing always means a change.
    if (idfA == null && idfB == null)
    {
      needsUpdate = false;
    }
    else if (idfA == null)
    {
      needsUpdate = true;
    }
    else if (idfB == null)
    {
      needsUpdate = true;
    }
    else
    {
      Database dbA = (Database)idfA;
      Database dbB = (Database)idfB;
      // Both sides must describe the same database; comparison is only meaningful between versions
      // of one name.
      if (!dbA.getName().equals(dbB.getName()))
      {
        StrHelper.throwProgExcept("DbScpBldr." +
            "needUpdate(): db names don't match");
      }
      // Each database is scripted against the same blank database, so equal creation scripts mean
      // equal content; the runnable texts are compared instead of the objects.
      Database blankDb = new Database(dbA.getName());

      // A separate builder is used so this check does not disturb this builder's cached state and
      // rename matches.
      IScriptBuilder internalBuilder =
        new DatabaseScriptBuilder(config_);
      IScript scriptA = (IScript)
        internalBuilder.getStep(blankDb, dbA);
      IScript scriptB = (IScript)
        internalBuilder.getStep(blankDb, dbB);

      JdbcScriptCtrl ctrl = new JdbcScriptCtrl();
      String execTextA = ctrl.asRunnableText(scriptA);
      String execTextB = ctrl.asRunnableText(scriptB);

      // When the DBMS folds identifiers, scripts that differ only in case count as the same.
      if (config_.supportsMixedCase())
      {
        needsUpdate = !execTextA.equals(execTextB);
      }
      else
      {
        needsUpdate = !execTextA.equalsIgnoreCase(execTextB);
      }
    }
    return needsUpdate;
  }

  /**
   * Get a basic step for situations where
   * the databases are already in sync.
   * @return IStep.
   */
  private IStep getNoActionStep()
  {
    return new BasicScript(ResMgr.getAppResourceValue(
        "databases.synced.already"), ResMgr.getAppResourceValue(
        "databases.synced.already"));
  }

  /**
   * Get the basic update step.
   * @return the no action step if there is nothing to update.
   */
  private IStep getUpdateStep()
  {
    // 1. Get tableBuilder for later
    // 2. Get fkBuilder.
    // 3. Remove old fks scripts.
    // 4. Change table items (root vs sub level)
    // 5. Add New FK scripts.

    TableScriptBuilder tblBldr = (TableScriptBuilder)
      getScriptBuilder(Table.getClassName());
    // Auto-added sequence notes from an earlier run are cleared, and the server database is set
    // again because the cached builder may have been created for an earlier comparison.
    tblBldr.clearAutoAddedSeqDotNotes();
    tblBldr.setSvrDb(oldDatabase_);

    ForeignKeyScriptBuilder fkBuilder = (ForeignKeyScriptBuilder)
        getScriptBuilder(ForeignKey.getClassName());
    fkBuilder.setForEngOptMgr(forEngOptMgr_);
    fkBuilder.setRenameScriptUtil(renameScriptUtil_);

    Map fkScripts = fkBuilder.getUpdateScripts(
        oldDatabase_, newDatabase_);

    // Add Drop Constraint Steps.
    IScript script = new BasicScript(FileHelper.getResource("update.label") + " "
        + nameSuffix_);

    ScriptUtil.addNotNullStep(script,
        (IScript)fkScripts.get("Remove Script"));

    // Add other changes now all fks removed.
    // table updates which includes
    // drop column.
    ScriptUtil.addNotNullStep(script,
        getItemsScript());

    // Now they can be added back.
    ScriptUtil.addNotNullStep(script,
        (IScript)fkScripts.get("Add Script"));

    // Issue use db Step.
    addUseDbStep(script);

    // An update script with no sub steps is replaced by the "already synced" step.
    if (script.hasSubSteps())
    {
      return script;
    }
    return getNoActionStep();
  }

  private void addUseDbStep(IScript script)
  {
    if (config_.supportsUseDatabase() && script.hasSubSteps())
    {
      IStep useStep = new BasicStep(ResMgr.getAppResourceValue(
          "use.database.label"), config_.getDbms().
          getUseDatabaseSql(oldDatabase_.getName()));
      script.addAtStart(useStep);
    }
  }

  /**
   * Loop through all the Collections of items in the
   * new Database and add the necessary build steps.
   * <BR>Includes Procs, Views, Sequences & Tables.
   */
  private IStep getItemsScript()
  {
    IScript script
        = new BasicScript(ResMgr.getAppResourceValue("database.items"));

    // Schemas.
    Map schemaScripts = getSchemaItemScripts();

    ScriptUtil.addNotNullStep(script,
        (IScript)schemaScripts.get("Add Script"));

    ScriptUtil.addNotNullStep(script,
        seqScriptGrouper.getAddScript());

    ScriptUtil.addNotNullStep(
        script, seqScriptGrouper.getUpateScript());

    // Tables.
    ScriptUtil.addNotNullStep(script,
        getTableItemScript());

    // Views.
    ScriptUtil.addNotNullStep(script,
        getMapItemScript(View.getClassName()));

    // Procs.
    ScriptUtil.addNotNullStep(script,
        getMapItemScript(Proc.getClassName()));

    // Move any trigger ADDS to their own script.
    if (config_.isPsql())
    {
      // For PostgreSQL, trigger additions are pulled out of their table scripts and appended after
      // tables, views and procs.
      moveTriggerScripts(script);
    }

    // Issue rebuilds for dependent items.
    DependentItemBldr dependentBldr =
      new DependentItemBldr(config_);
    // Dependent items are rebuilt after all primary changes but before sequences and schemas are
    // removed.
    dependentBldr.addRebuildItemsScript(script, newDatabase_);

    // Sequence Scripts.
    ScriptUtil.addNotNullStep(
        script, seqScriptGrouper.getRemoveScript());

    // Schemas.
    ScriptUtil.addNotNullStep(script,
        (IScript)schemaScripts.get("Remove Script"));

    // Empty section scripts are pruned so a script with only empty headings counts as having no
    // sub steps and null is returned.
    scriptCtrl_.removeEmptyScripts(script);
    if (script.hasSubSteps())
    {
      return script;
    }
    return null;
  }

  /**
   * Come up with the sub step for any type of entities.
   * i.e. views/tables/procs etc.
   * @param mapName String of the entity type. Views or
   * tables etc.
   */
  private IStep getMapItemScript(String mapName)
  {
    String pluralName = newDatabase_.getDisplayPlural(mapName);

    String comment = "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue(
        "update.label") + ": " + pluralName);
    IScript script = new BasicScript(pluralName, comment);
    IScriptBuilder builder = getScriptBuilder(mapName);
    // Case sensitivity is taken per item type; with it off, names are lower-cased so "Foo" and
    // "foo" pair up as one item.
    boolean caseSens = config_.supportsMixedCase(mapName);
    List pairs = renameScriptUtil_.getSchemaPairs(true);
    Iterator itPair = pairs.iterator();
    while (itPair.hasNext())
    {
      SchemaPair pair = (SchemaPair)itPair.next();

      Schema schOld = pair.getSvrSchema();
      Schema schNew = pair.getDesignSchema();
      if (pair.getSchemaItemScriptingRequired(caseSens))
      {
        Collection newNames =
            StrHelper.checkLowerCaseSet(caseSens,
            schNew.getKeys(mapName));

        // A schema absent on the server yields an empty old-name list, so every design item is
        // scripted as an add.
        Collection oldNames =
            (schOld != null ? StrHelper.checkLowerCaseSet(caseSens,
            schOld.getKeys(mapName)) : new ArrayList());

        if (mapName.equals(Proc.getClassName())
                  && config_.isPsql())
        {
          addPsqlProcScripts(script, schOld, schNew);
        }
        else if (mapName.equals(Sequence.getClassName()))
        {
          seqScriptBldr_.addSeqStepsDisp(script, schOld, schNew);
        }

        else
        {
          // The TreeSet unions both name sets and sorts them, so each name gets one step in a
          // stable order: old only is a drop, new only an add, both an update.
          Collection allNames = new TreeSet(oldNames);
          allNames.addAll(newNames);

          Iterator itItems = allNames.iterator();

          while (itItems.hasNext())
          {
            String name = (String)itItems.next();

            Identifiable oldIdf = (oldNames.contains(name)) ?
                schOld.get(mapName, name) : null;

            Identifiable newIdf = (newNames.contains(name)) ?
                schNew.get(mapName, name) : null;

            IStep subStep = builder.getStep(oldIdf, newIdf);
            if (subStep != null)
            {
              script.add(subStep);
            }
          }
        }
      }
    }

    if (script.hasSubSteps())
    {
      return script;
    }
    return null;
  }

  /**
   * Create all the individual scripts for the schema updates.
   * @return Map with Add & Remove Scripts.
   */
  private Map getSchemaItemScripts()
  {
    String mapName = Schema.getClassName();
    String pluralName = newDatabase_.getDisplayPlural(mapName);

    String comment = "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue(
        "update.label") + ": " + pluralName);
    IScript addScript = new BasicScript(pluralName, comment);

    IScript dropScript = new BasicScript("Remove Schemas",
        "Remove Schemas");

    IScriptBuilder builder = getScriptBuilder(mapName);

    List pairs = renameScriptUtil_.getSchemaPairs(true);

    Iterator it = pairs.iterator();

    while (it.hasNext())
    {
      SchemaPair pair = (SchemaPair)it.next();
      Schema schOld = pair.getSvrSchema();
      Schema schNew = pair.getDesignSchema();
      IStep subStep = builder.getStep(schOld, schNew);
      if (subStep != null)
      {
        // A step with no design schema is a removal and goes to the drop script, which runs at the
        // end of the items script.
        if (schNew != null)
        {
          addScript.add(subStep);
        }
        else
        {
          dropScript.add(subStep);
        }
      }
    }
    Map scripts = new HashMap();
    // Empty scripts are stored as null so callers can skip them with addNotNullStep.
    IScript addScriptReturn = (addScript.hasSubSteps() ? addScript : null);
    IScript dropScriptReturn = (dropScript.hasSubSteps() ? dropScript : null);

    scripts.put("Add Script", addScriptReturn);
    scripts.put("Remove Script", dropScriptReturn);

    return scripts;
  }

  /**
   * Build the change script for tables.
   */
  private IStep getTableItemScript()
  {
    String mapName = Table.getClassName();
    String pluralName = newDatabase_.getDisplayPlural(mapName);
    String comment = "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue(
        "update.label") + ": " + pluralName);
    IScript script = new BasicScript(pluralName, comment);
    TableScriptBuilder builder = (TableScriptBuilder) getScriptBuilder(mapName);
    List pairs = renameScriptUtil_.getTablePairs(true);
    Iterator it = pairs.iterator();
    while (it.hasNext())
    {
      TablePair pair = (TablePair)it.next();
      Table tblOld = pair.getSvrTable();
      Table tblNew = pair.getDesignTable();
      // The transferred flag must be set before each getStep, since the single cached table
      // builder is reused for every pair.
      builder.setTableWasTransferred(pair.getWasTransferred());
      IStep subStep = builder.getStep(tblOld, tblNew);
      if (subStep != null)
      {
        script.add(subStep);
      }
    }
    if (script.hasSubSteps())
    {
      return script;
    }
    return null;
  }

  /**
   * Add the proc scripts for a specific schema
   * from the schema's proc pairs.
   * @param script IScript to add steps to.
   * @param schOld Schema - server.
   * @param schNew Schema - design.
   */
  private void addPsqlProcScripts(IScript script,
      Schema schOld, Schema schNew)
  {
    IScriptBuilder bldr = getScriptBuilder(Proc.getClassName());
    // PostgreSQL procs are paired by the schema itself rather than by name, since name matching
    // alone is not used here.
    List procPairs = schNew.getPsqlProcPairs(schOld);
    Iterator it = procPairs.iterator();
    while (it.hasNext())
    {
      BasicIdfPair pair = (BasicIdfPair)it.next();
      IStep subStep = bldr.getStep(
          pair.getSvrIdf(),
          pair.getDesignIdf());
      if (subStep != null)
      {
        script.add(subStep);
      }
    }
  }

  /**
   * Trigger adds need to be taken out of the contexts of the
   * tables they belong to and created in the context of the
   * entire database. I.e. moved out to their own builder.
   * @param dbScript full db placeholder script
   */
  private void moveTriggerScripts(IScript dbScript)
  {
    String scriptName
         = newDatabase_.getDisplayPlural(Trigger.getClassName());
    String comment = "\n" + StrHelper.getSectionStringShort(ResMgr.getCommonValue(
        "update.label") + ": " + scriptName);

    IScript trgScript = new BasicScript(scriptName, comment);
    // Trigger steps are recognised by the "Add Trigger:" name prefix; copying and removal must use
    // the same prefix or steps would be lost or doubled.
    scriptCtrl_.copyScripts(dbScript, trgScript, "Add Trigger:");
    scriptCtrl_.removeScripts(dbScript, "Add Trigger:");
    if (trgScript.hasSubSteps())
    {
      ScriptUtil.addNotNullStep(dbScript, trgScript);
    }
  }

  /**
   * Cache builders so they are only created once
   * as they contain information and are dependent
   * other builds.
   * @param mapName String name of the map for
   * required builder.
   * @return IScriptBuilder.
   */
  private IScriptBuilder getScriptBuilder(String mapName)
  {
    IScriptBuilder bldr = null;
    if (mapName.equals(Table.getClassName()))
    {
      if (tableScriptBldr_ == null)
      {
        tableScriptBldr_ = new TableScriptBuilder(
            newDatabase_, config_);
        tableScriptBldr_.setAllowDrop(allowTableDrop_);
        tableScriptBldr_.setRenameScriptUtil(renameScriptUtil_);
        tableScriptBldr_.setSvrDb(oldDatabase_);
      }
      bldr = tableScriptBldr_;
    }
    else if (mapName.equals(Schema.getClassName()))
    {
      if (this.schemaScriptBldr_ == null)
      {
        schemaScriptBldr_ =
            new SchemaScriptBldr(newDatabase_, config_);

        TableScriptBuilder tblBldr = (TableScriptBuilder)
          getScriptBuilder(Table.getClassName());
        schemaScriptBldr_.setTableScriptBldr(tblBldr);
        schemaScriptBldr_.setRenamScriptUtil(renameScriptUtil_);
      }
      bldr = schemaScriptBldr_;
    }
    else if (mapName.equals(ForeignKey.getClassName()))
    {
      if (fkScriptBldr_ == null)
      {
        fkScriptBldr_ = new ForeignKeyScriptBuilder(
            newDatabase_, config_);
        fkScriptBldr_.setTableScriptBldr(
            (TableScriptBuilder) getScriptBuilder(Table.getClassName()));
      }
      bldr = fkScriptBldr_;
    }
    else if (mapName.equals(View.getClassName()))
    {
      bldr = new ViewScriptBuilder(newDatabase_, config_);
    }
    else if (mapName.equals(Proc.getClassName()))
    {
      bldr = new ProcScriptBldr(newDatabase_, config_);
    }
    else if (mapName.equals(Sequence.getClassName()))
    {
      if (seqScriptBldr_ == null)
      {
        seqScriptBldr_ = new SequenceScriptBldr(config_);
      }
      bldr = seqScriptBldr_;
    }
    else
    {
      StrHelper.throwProgrammingException(
          "getScriptBuilder() passed unsupported classname of: " + mapName);
    }
    if (bldr != null)
    {
      bldr.setForEngOptMgr(forEngOptMgr_);
    }
    return bldr;
  }

  public static IScript getEmptyScript()
  {
    return new BasicScript(ResMgr.getCommonValue("script" +
        ".empty.label"), ResMgr.getCommonValue("script" +
        ".empty.comment"));
  }

  public static IScript getComparingScript()
  {
    IScript script = new BasicScript(COMPARING_DBS, COMPARING_DBS);
    return script;
  }

  /**
   * Check whether two Database names are the same
   * caseinsensitivley.
   */
  public static ITestResult checkDbNamesMatch(Database dbA, Database dbB)
  {
    String nameA = dbA.getName();
    String nameB = dbB.getName();

    // Names are compared case-insensitively; the placeholder title and detail only appear when the
    // names match.
    boolean matched = nameA.equalsIgnoreCase(nameB);
    String title = (matched ? "no title" :
      ResMgr.getAppResourceValue("database.name.mismatch.title"));

    String detail = (matched ? "no message" :
      ResMgr.getAppResourceValue("database.name" +
      ".mismatch.msg") + "\n['" + nameA + "' " + FileHelper.getResource(
        "not.equal.to") + " '" + nameB + "']");

    return new DataEntryResult(matched, title, detail);
  }
}
