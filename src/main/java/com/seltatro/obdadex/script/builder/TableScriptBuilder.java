/*
 * Turns a pair of tables, the one read from the server and the one in the design, into the DDL
 * steps that make the first into the second, with branches for PostgreSQL, MySQL, SQL Server and
 * Oracle chosen through JdbcConfig. getStep routes the pair. A missing server table gives a create
 * script. A missing design table gives a drop, but only when drops are allowed. A schema move, or
 * a change isRebuildRequired flags, gives a rebuild. Anything else gives an in-place update, whose
 * steps drop dependants before columns change and recreate them afterwards. Columns are paired
 * through the optional RenameScriptUtil, so a renamed column keeps its data. The schema-move flag
 * stays set between calls, and getDefault gathers sequence dot notes until
 * clearAutoAddedSeqDotNotes empties them.
 */
package com.seltatro.obdadex.script.builder;

import com.seltatro.obdadex.db.auto.sequence.AutonumberDefaultValueGenerator;
import com.seltatro.obdadex.db.script.IScriptBuilder;
import com.seltatro.obdadex.db.script.bldr.IdfStepsBldr;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.implementation.BasicScript;
import com.seltatro.obdadex.element.naming.DbwNameBldrSvr;
import com.seltatro.obdadex.element.naming.SequenceNameBldr;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Builds the scripts that create, change, rebuild and drop tables, with their
 * columns, primary key, indexes, unique constraints, triggers and comments.
 * Foreign keys are scripted by the ForeignKeyScriptBuilder.
 * <p>
 * A change the DBMS cannot make in place (a move to another schema, an array
 * flag on PostgreSQL, or an identity column on SQL Server and Oracle) rebuilds
 * the table: its rows are kept in a work table named with the suffix
 * "_old", the table is created anew and the rows are copied back. Rebuild
 * scripts are named "Rebuild Table: &lt;name&gt; in &lt;schema&gt;".
 */
public final class TableScriptBuilder implements IScriptBuilder
{
  /**
   * Rebuild script names begin with this, followed by the design table's name, " in " and its
   * schema's name, e.g. "Rebuild Table: orders in sales".
   */
  public static final String REBUILD_PREFIX = "Rebuild Table: ";
  /**
   * Appended to the server table's name to name the work table that holds its rows during a
   * rebuild, e.g. orders is kept as orders_old in the same schema.
   */
  public static final String OLD_SUFFIX = "_old";
  /**
   * Set, followed by the old table's qualified name, as the comment of the step that drops a moved
   * table from its old schema.
   */
  public static final String TRANSFER_DROP_CMM = "Drop Old Transfer Table ";

  private final JdbcConfig config_;
  private final CommentScriptBldr cmmScriptBldr_;
  private boolean allowDrop_ = false;
  private RenameScriptUtil renameScriptUtil_ = null;
  private Database svrDb_ = null;
  /**
   * Holds between calls; a true left over from an earlier pair would make getStep rebuild every
   * following pair.
   */
  private boolean tableWasTransferred_ = false;
  private OptionMgr forEngOptMgr_ = null;
  /**
   * Dot notes of the auto generated sequences the autonumber columns scripted so far draw on.
   */
  private final Set<String> autoAddedSeqDotNotes_ = new TreeSet<>();

  public TableScriptBuilder(Database db, JdbcConfig config)
  {
    config_ = config;
    cmmScriptBldr_ = new CommentScriptBldr(config);
  }

  /**
   * Whether tables and columns may be dropped. Off by default.
   */
  public void setAllowDrop(boolean allowDrop)
  {
    allowDrop_ = allowDrop;
  }

  public boolean getAllowDrop()
  {
    return allowDrop_;
  }

  /**
   * The pairing, used for the columns renamed in the design.
   */
  public void setRenameScriptUtil(RenameScriptUtil renameScriptUtil)
  {
    renameScriptUtil_ = renameScriptUtil;
  }

  /**
   * The database as read from the server.
   */
  public void setSvrDb(Database svrDb)
  {
    svrDb_ = svrDb;
  }

  public void clearAutoAddedSeqDotNotes()
  {
    // Without this the dot notes gathered by getDefault keep growing across every table scripted,
    // including tables only checked through needsUpdate.
    autoAddedSeqDotNotes_.clear();
  }

  /**
   * Set before each getStep: whether the pair's tables lie in different schemas.
   */
  public void setTableWasTransferred(boolean wasTransferred)
  {
    tableWasTransferred_ = wasTransferred;
  }

  @Override
  public void setForEngOptMgr(OptionMgr engOptMgr)
  {
    forEngOptMgr_ = engOptMgr;
  }

  /**
   * @param oldIdf the table on the server, or null to create it.
   * @param newIdf the table in the design, or null to drop it.
   * @return the script or step, or null when nothing needs doing. A created
   * table always comes as an IScript.
   */
  @Override
  public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
  {
    Table oldTbl = (Table) oldIdf;
    Table newTbl = (Table) newIdf;
    if (oldTbl == null && newTbl == null)
    {
      return null;
    }
    if (oldTbl == null)
    {
      // A table missing on the server is always created, whatever allowDrop_ says.
      return getAddScript(newTbl);
    }
    if (newTbl == null)
    {
      // With drops off, getStep gives null here, so needsUpdate reports no change for a table
      // dropped from the design.
      return allowDrop_ ? getDropStep(oldTbl) : null;
    }
    // A schema move wins: the table is rebuilt from its old place even when isRebuildRequired
    // would say false.
    if (tableWasTransferred_ || isRebuildRequired(oldTbl, newTbl))
    {
      return getRebuildScript(oldTbl, newTbl, tableWasTransferred_);
    }
    // An update script that gathered no steps becomes null, which is how needsUpdate tells an
    // unchanged pair.
    return ScriptUtil.getIfHasSteps(getUpdateScript(oldTbl, newTbl));
  }

  @Override
  public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
  {
    // Builds the whole script and discards it, so it also records autonumber sequences through
    // getDefault.
    return getStep(idfA, idfB) != null;
  }

  /**
   * The drop steps of the given tables of a schema, when dropping is allowed.
   * @return the script, or null when there is nothing to drop.
   */
  public IStep getRemoveManyScript(List tables, Schema schema)
  {
    List<IStep> steps = new ArrayList<>();
    if (allowDrop_)
    {
      for (Object table : tables)
      {
        // getDropStep never returns null, so each table gives exactly one step.
        steps.add(getDropStep((Table) table));
      }
    }
    // With drops off the list stays empty and getScriptOf returns null, as it also does for an
    // empty table list.
    return ScriptUtil.getScriptOf("Remove Tables: " + schema.getName(), steps);
  }

  /**
   * Whether the server table must be rebuilt to become the design table.
   */
  public boolean isRebuildRequired(Table svrTbl, Table designTbl)
  {
    // Design columns with no server partner are added in place later, so they never force a
    // rebuild.
    Map<String, String> renames = getColumnRenames(svrTbl, designTbl);
    for (Column designCol : designTbl.getColumns())
    {
      Column svrCol = getSvrColumn(svrTbl, designCol, renames);
      if (svrCol != null)
      {
        // A changed autonumber flag counts only on SQL Server and Oracle, a changed array flag
        // only on PostgreSQL; the first paired column showing either ends the loop with true.
        boolean identity = config_.isSqlSvr() || config_.isOracle();
        if ((identity && svrCol.getAutoNumber() != designCol.getAutoNumber())
            || (config_.isPsql() && svrCol.getIsArray() != designCol.getIsArray()))
        {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Whether the primary keys of the two tables differ.
   */
  public boolean isPkChanged(Table svrTbl, Table designTbl)
  {
    PrimaryKey svrPk = svrTbl.getPrimaryKey();
    PrimaryKey designPk = designTbl.getPrimaryKey();
    if (svrPk == null || designPk == null)
    {
      // When either key is missing the result is whether exactly one is: both null gives false,
      // one null gives true.
      return svrPk != designPk;
    }
    // MySQL names every primary key PRIMARY.
    boolean nameChanged = !config_.isMySql() && !svrPk.getName().equalsIgnoreCase(designPk.getName());
    // Key columns compare in order and ignoring case, so (a, b) against (A, B) is no change, but
    // (a, b) against (b, a) is.
    return nameChanged
        || !getLowerCase(svrPk.getKeyColumnNames()).equals(getLowerCase(designPk.getKeyColumnNames()));
  }

  //########################################################################
  //# Create and drop
  //########################################################################

  private IScript getAddScript(Table table)
  {
    // getNm gives the engine's qualified name, e.g. sales.orders, used by the statements of the
    // script.
    String tblNm = getNm(table);
    IScript script = new BasicScript("Add Table: " + table.getDotNote());

    StringBuilder sb = new StringBuilder("CREATE TABLE " + tblNm + " (");
    // The first column follows the opening bracket on a new line, the rest a comma and new line;
    // the primary key takes the same separator, so it lands after the last column.
    String sep = "\n\t";
    for (Column column : table.getColumns())
    {
      sb.append(sep).append(getColumnDef(table, null, column));
      sep = ",\n\t";
    }
    PrimaryKey pk = table.getPrimaryKey();
    // A key object with an empty column list adds no clause.
    if (pk != null && !pk.getKeyColumnNames().isEmpty())
    {
      sb.append(sep).append(getPkDef(pk));
    }
    sb.append("\n)");
    // Table options, when set, follow the closing bracket as given, and then whatever
    // getMySqlTableDmo returns for a table with no server side.
    if (Validator.isStringValid(table.getTableOptions()))
    {
      sb.append(" ").append(table.getTableOptions());
    }
    sb.append(cmmScriptBldr_.getMySqlTableDmo(null, table));
    script.add(ScriptUtil.getSqlStep("Create Table: " + table.getDotNote(), sb.toString()));

    // Indexes and unique constraints are separate steps after CREATE TABLE, as they need the table
    // to exist.
    for (Object index : table.values(Index.getClassName()))
    {
      script.add(getIndexCreateStep(table, (Index) index));
    }
    for (UniqueConstraint uc : table.getUniqueConstraints())
    {
      script.add(getUcCreateStep(table, uc));
    }
    // With the same table on both sides and the flag true, only the builder's add steps are used
    // here.
    IdfStepsBldr trgStepsBldr = getTriggerStepsBldr(table);
    trgStepsBldr.refreshSteps(table, table, true);
    script.addAll(trgStepsBldr.getAddSteps());
    // On MySQL no separate comment script is added; the statement already carries the text from
    // getMySqlTableDmo and from getMySqlColumnCommentDmo in each column definition.
    if (!config_.isMySql())
    {
      ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getScript(null, table));
    }
    return script;
  }

  private IStep getDropStep(Table table)
  {
    // PostgreSQL refuses to drop a table that views depend on; they are dropped with it.
    String cascade = config_.isPsql() ? " CASCADE" : "";
    return ScriptUtil.getSqlStep("Drop Table: " + table.getDotNote(), "DROP TABLE " + getNm(table) + cascade);
  }

  //########################################################################
  //# Rebuild
  //########################################################################

  /**
   * Keep the rows, create the table anew and copy them back. A table moved
   * to another schema is copied straight from its old place, which is then
   * dropped.
   */
  private IScript getRebuildScript(Table svrTbl, Table designTbl, boolean transfer)
  {
    String designNm = designTbl.getName();
    IScript script = new BasicScript(REBUILD_PREFIX + designNm + " in " + designTbl.getSchema().getName());
    String svrNm = getNm(svrTbl);
    // For a schema move the rows are read straight from the server table, which is dropped only at
    // the end, after the copy.
    String srcNm = svrNm;
    if (!transfer)
    {
      // The work table sits in the server table's schema, e.g. sales.orders kept as
      // sales.orders_old, the suffixed name formatted for the DBMS.
      srcNm = ScriptUtil.getSchemaQualifier(config_, svrTbl)
          + config_.getDbms().getFormattedName(svrTbl.getName() + OLD_SUFFIX);
      // SQL Server copies with SELECT INTO, the others with CREATE TABLE AS; either way the work
      // table holds the same columns and rows.
      String copySql = config_.isSqlSvr() ? "SELECT * INTO " + srcNm + " FROM " + svrNm
          : "CREATE TABLE " + srcNm + " AS SELECT * FROM " + svrNm;
      script.add(ScriptUtil.getSqlStep("Keep Rows: " + svrTbl.getDotNote(), copySql));
      // The old table goes before the new one is created, because without a schema move the new
      // one may take the same qualified name.
      script.add(getDropStep(svrTbl));
    }
    // The add script brings the indexes, unique constraints, triggers and comments, so these exist
    // before the rows come back.
    script.add(getAddScript(designTbl));

    // Rows go back into the columns the two tables share, renamed columns included.
    Map<String, String> renames = getColumnRenames(svrTbl, designTbl);
    List<String> insertCols = new ArrayList<>();
    List<String> selectCols = new ArrayList<>();
    boolean identityCopied = false;
    List<String> identityCols = new ArrayList<>();
    // Only design columns with a server partner are copied; a new column takes its default or
    // null, and a server column left out of the design loses its values.
    for (Column designCol : designTbl.getColumns())
    {
      Column svrCol = getSvrColumn(svrTbl, designCol, renames);
      if (svrCol != null)
      {
        // Inserts use design names and selects use server names, so a column renamed from name to
        // full_name is copied as INSERT (full_name) SELECT name.
        String insertCol = config_.getDbms().getFormattedName(designCol);
        insertCols.add(insertCol);
        String selectCol = config_.getDbms().getFormattedName(svrCol);
        if (config_.isPsql() && svrCol.getIsArray() != designCol.getIsArray())
        {
          // An array takes the scalar as its one element; a scalar takes the array's first element.
          selectCol = (designCol.getIsArray() ? "ARRAY[" + selectCol + "]" : selectCol + "[1]")
              + "::" + getTypeText(designCol);
        }
        selectCols.add(selectCol);
        // identityCopied turns true once any copied column is an autonumber; identityCols keeps
        // their insert names for the Oracle restart below.
        identityCopied |= designCol.getAutoNumber();
        if (designCol.getAutoNumber())
        {
          identityCols.add(insertCol);
        }
      }
    }
    String newNm = getNm(designTbl);
    // SQL Server refuses explicit values for an IDENTITY column unless IDENTITY_INSERT is on for
    // the table, so the copy is bracketed by ON and OFF steps.
    boolean identityInsert = config_.isSqlSvr() && identityCopied;
    if (identityInsert)
    {
      script.add(ScriptUtil.getSqlStep("Identity Insert On: " + designNm, "SET IDENTITY_INSERT " + newNm + " ON"));
    }
    // When no column is shared there is no copy, but the work table is still dropped.
    if (!insertCols.isEmpty())
    {
      script.add(ScriptUtil.getSqlStep("Copy Rows: " + designTbl.getDotNote(),
          "INSERT INTO " + newNm + " (" + String.join(", ", insertCols) + ")\nSELECT "
          + String.join(", ", selectCols) + "\nFROM " + srcNm));
    }
    if (identityInsert)
    {
      script.add(ScriptUtil.getSqlStep("Identity Insert Off: " + designNm, "SET IDENTITY_INSERT " + newNm + " OFF"));
    }
    if (config_.isOracle())
    {
      // The identity goes on after the highest value copied.
      for (String identityCol : identityCols)
      {
        // One ALTER for each copied identity column, e.g. MODIFY (id GENERATED BY DEFAULT AS
        // IDENTITY (START WITH LIMIT VALUE)).
        script.add(ScriptUtil.getSqlStep("Restart Identity: " + designNm + "." + identityCol, "ALTER TABLE " + newNm
            + " MODIFY (" + identityCol + " GENERATED BY DEFAULT AS IDENTITY (START WITH LIMIT VALUE))"));
      }
    }
    // The same cascade rule as getDropStep.
    String cascade = config_.isPsql() ? " CASCADE" : "";
    IStep dropSrc = ScriptUtil.getSqlStep("Drop Work Table: " + srcNm, "DROP TABLE " + srcNm + cascade);
    if (transfer)
    {
      // The comment marks the drop as the end of a move, not a loss of data.
      dropSrc.setComment(TRANSFER_DROP_CMM + srcNm);
    }
    // The drop of the source always comes last, after the copy, both in a rebuild and in a move.
    script.add(dropSrc);
    return script;
  }

  //########################################################################
  //# Update in place
  //########################################################################

  private IScript getUpdateScript(Table svrTbl, Table designTbl)
  {
    IScript script = new BasicScript("Update Table: " + designTbl.getDotNote());
    String tblNm = getNm(designTbl);

    // The table is renamed first, so every later statement can name it by its design name tblNm.
    addRenameStep(script, svrTbl, designTbl);

    // Both builders compare the server and design tables now; their remove steps and add steps are
    // taken at different points below.
    IdfStepsBldr trgStepsBldr = getTriggerStepsBldr(designTbl);
    trgStepsBldr.refreshSteps(svrTbl, designTbl, false);
    IdfStepsBldr idxStepsBldr = new IdfStepsBldr(new IndexStepBldr(svrTbl, designTbl), Index.getClassName(),
        config_.supportsMixedCase(Index.getClassName()));
    idxStepsBldr.refreshSteps(svrTbl, designTbl, false);
    // Keyed by lower-cased name, so constraints whose names differ only in case are treated as the
    // same one.
    Map<String, UniqueConstraint> svrUcs = getUcs(svrTbl);
    Map<String, UniqueConstraint> designUcs = getUcs(designTbl);
    boolean pkChanged = isPkChanged(svrTbl, designTbl);

    // Dependants go first, so that the columns under them can change.
    script.addAll(trgStepsBldr.getRemoveSteps());
    script.addAll(idxStepsBldr.getRemoveSteps());
    for (Map.Entry<String, UniqueConstraint> entry : svrUcs.entrySet())
    {
      UniqueConstraint designUc = designUcs.get(entry.getKey());
      // A server constraint missing from the design is dropped unless, on MySQL, it is the
      // design's unique index seen as a constraint; one present in both is dropped when its
      // columns differ and re-added further down.
      if (designUc == null ? !isIndexSvrUc(svrTbl, designTbl, entry.getValue().getName())
          : isUcChanged(svrTbl, entry.getValue(), designTbl, designUc))
      {
        // MySQL drops a unique constraint as an index; the others drop it as a named constraint.
        String sql = "ALTER TABLE " + tblNm + (config_.isMySql() ? " DROP INDEX " : " DROP CONSTRAINT ")
            + getNm(entry.getValue().getName());
        script.add(ScriptUtil.getSqlStep("Drop Unique Constraint: " + entry.getValue().getName(), sql));
      }
    }
    // Only a changed key is dropped, here before the column steps; MySQL drops it without a name.
    if (pkChanged && svrTbl.getPrimaryKey() != null)
    {
      String sql = "ALTER TABLE " + tblNm + (config_.isMySql() ? " DROP PRIMARY KEY"
          : " DROP CONSTRAINT " + getNm(svrTbl.getPrimaryKey().getName()));
      script.add(ScriptUtil.getSqlStep("Drop Primary Key: " + svrTbl.getPrimaryKey().getName(), sql));
    }

    // Column drops, adds, renames and alterations fall between the removals above and the
    // re-creations below.
    addColumnSteps(script, svrTbl, designTbl);

    // When the design has no key, the old one simply stays dropped.
    if (pkChanged && designTbl.getPrimaryKey() != null)
    {
      script.add(ScriptUtil.getSqlStep("Add Primary Key: " + designTbl.getPrimaryKey().getName(),
          "ALTER TABLE " + tblNm + " ADD " + getPkDef(designTbl.getPrimaryKey())));
    }
    // New constraints, and ones whose columns changed, are created once the columns exist.
    for (Map.Entry<String, UniqueConstraint> entry : designUcs.entrySet())
    {
      UniqueConstraint svrUc = svrUcs.get(entry.getKey());
      if (svrUc == null || isUcChanged(svrTbl, svrUc, designTbl, entry.getValue()))
      {
        script.add(getUcCreateStep(designTbl, entry.getValue()));
      }
    }
    // Indexes, then triggers, come after the columns, key and constraints are in place.
    script.addAll(idxStepsBldr.getAddSteps());
    script.addAll(trgStepsBldr.getAddSteps());

    // Only MySQL scripts option changes, and only when the design sets options, so clearing them
    // in the design gives no step; spacing and case alone do not count as a change.
    if (config_.isMySql() && !getComparable(svrTbl.getTableOptions()).equals(getComparable(designTbl.getTableOptions()))
        && Validator.isStringValid(designTbl.getTableOptions()))
    {
      script.add(ScriptUtil.getSqlStep("Table Options: " + designTbl.getDotNote(),
          "ALTER TABLE " + tblNm + " " + designTbl.getTableOptions()));
    }
    // Comment changes come last.
    ScriptUtil.addNotNullStep(script, cmmScriptBldr_.getScript(svrTbl, designTbl));
    return script;
  }

  private void addRenameStep(IScript script, Table svrTbl, Table designTbl)
  {
    String svrTblNm = svrTbl.getName();
    String designTblNm = designTbl.getName();
    // A difference in case alone counts as a rename only where the DBMS keeps mixed case for
    // tables.
    boolean caseSens = config_.supportsMixedCase(Table.getClassName());
    if (caseSens ? svrTblNm.equals(designTblNm) : svrTblNm.equalsIgnoreCase(designTblNm))
    {
      return;
    }
    String sql;
    if (config_.isSqlSvr())
    {
      // sp_rename takes the old name qualified by schema and the new bare name, e.g.
      // 'sales.orders', 'order_head'.
      sql = "EXEC sp_rename '" + svrTbl.getSchema().getName() + "." + svrTblNm + "', '" + designTblNm + "'";
    }
    else if (config_.isMySql())
    {
      sql = "RENAME TABLE " + getNm(svrTbl) + " TO " + getNm(designTbl);
    }
    else
    {
      // Only the bare design name follows RENAME TO, so the table stays in its schema.
      sql = "ALTER TABLE " + getNm(svrTbl) + " RENAME TO " + getNm(designTblNm);
    }
    script.add(ScriptUtil.getSqlStep("Rename Table: " + svrTblNm + " to " + designTblNm, sql));
  }

  private void addColumnSteps(IScript script, Table svrTbl, Table designTbl)
  {
    String tblNm = getNm(designTbl);
    String tblDn = designTbl.getName() + ".";
    Map<String, String> renames = getColumnRenames(svrTbl, designTbl);
    // Case-insensitive, matching the way getSvrColumn pairs names.
    Set<String> pairedSvrColNms = new TreeSet<>(String.CASE_INSENSITIVE_ORDER);

    for (Column designCol : designTbl.getColumns())
    {
      Column svrCol = getSvrColumn(svrTbl, designCol, renames);
      if (svrCol != null)
      {
        pairedSvrColNms.add(svrCol.getName());
      }
    }
    // Server columns without a design partner are dropped only when drops are allowed, and before
    // any column is added.
    if (allowDrop_)
    {
      for (Column svrCol : svrTbl.getColumns())
      {
        if (!pairedSvrColNms.contains(svrCol.getName()))
        {
          // On SQL Server a column's default is a constraint, which has to go before the column
          // can be dropped.
          if (config_.isSqlSvr() && Validator.isStringValid(svrCol.getDefault()))
          {
            script.add(getSqlSvrDropDefaultStep(designTbl, svrCol.getName()));
          }
          script.add(ScriptUtil.getSqlStep("Drop Column: " + tblDn + svrCol.getName(),
              "ALTER TABLE " + tblNm + " DROP COLUMN " + config_.getDbms().getFormattedName(svrCol)));
        }
      }
    }
    for (Column designCol : designTbl.getColumns())
    {
      Column svrCol = getSvrColumn(svrTbl, designCol, renames);
      if (svrCol == null)
      {
        // SQL Server writes ADD col, Oracle ADD (col), the others ADD COLUMN col.
        String add = config_.isSqlSvr() ? " ADD " : (config_.isOracle() ? " ADD (" : " ADD COLUMN ");
        script.add(ScriptUtil.getSqlStep("Add Column: " + tblDn + designCol.getName(), "ALTER TABLE "
            + tblNm + add + getColumnDef(designTbl, null, designCol) + (config_.isOracle() ? ")" : "")));
      }
      else
      {
        // The rename comes before the alterations, which name the column by its design name.
        addRenameColumnStep(script, designTbl, svrCol, designCol);
        addAlterColumnSteps(script, svrTbl, designTbl, svrCol, designCol);
      }
    }
  }

  private void addRenameColumnStep(IScript script, Table designTbl, Column svrCol, Column designCol)
  {
    // As for tables, a difference in case alone counts only where the DBMS keeps mixed case for
    // columns.
    boolean caseSens = config_.supportsMixedCase(Column.getClassName());
    String svrNm = svrCol.getName();
    String designNm = designCol.getName();
    if (caseSens ? svrNm.equals(designNm) : svrNm.equalsIgnoreCase(designNm))
    {
      return;
    }
    String sql;
    if (config_.isSqlSvr())
    {
      // The table goes by its design name, because any table rename came earlier in the script,
      // e.g. 'sales.orders.name', 'full_name', 'COLUMN'.
      sql = "EXEC sp_rename '" + designTbl.getSchema().getName() + "." + designTbl.getName() + "." + svrNm
          + "', '" + designNm + "', 'COLUMN'";
    }
    else
    {
      sql = "ALTER TABLE " + getNm(designTbl) + " RENAME COLUMN " + config_.getDbms().getFormattedName(svrCol)
          + " TO " + config_.getDbms().getFormattedName(designCol);
    }
    script.add(ScriptUtil.getSqlStep("Rename Column: " + designTbl.getName() + "." + svrNm + " to " + designNm, sql));
  }

  private void addAlterColumnSteps(IScript script, Table svrTbl, Table designTbl, Column svrCol, Column designCol)
  {
    String tblNm = getNm(designTbl);
    String colNm = config_.getDbms().getFormattedName(designCol);
    String stepNm = designTbl.getName() + "." + designCol.getName();
    // Both defaults go through getDefault, so a PostgreSQL autonumber column without one compares
    // by its sequence default on both sides.
    String svrDefault = getDefault(svrTbl, svrCol);
    String designDefault = getDefault(designTbl, designCol);
    boolean typeChanged = isTypeChanged(svrCol, designCol);
    boolean nullChanged = svrCol.getIsNullable() != designCol.getIsNullable();
    // After getComparable, "(0)" against "0" is no change.
    boolean defaultChanged = !getComparable(svrDefault).equals(getComparable(designDefault));
    boolean autoChanged = svrCol.getAutoNumber() != designCol.getAutoNumber();

    // MODIFY COLUMN restates the whole column, so one step covers every kind of change, the
    // comment included; the server column is passed as oldCol for the comment part.
    if (config_.isMySql())
    {
      boolean cmmChanged = CommentScriptBldr.needsUpdate(svrCol.getComment(), designCol.getComment());
      if (typeChanged || nullChanged || defaultChanged || autoChanged || cmmChanged)
      {
        script.add(ScriptUtil.getSqlStep("Alter Column: " + stepNm,
            "ALTER TABLE " + tblNm + " MODIFY COLUMN " + getColumnDef(designTbl, svrCol, designCol)));
      }
      return;
    }
    if (typeChanged)
    {
      String sql;
      // PostgreSQL converts existing values with USING and a cast, e.g. USING price::numeric(10,
      // 2); SQL Server restates the nullability; the others use MODIFY.
      if (config_.isPsql())
        sql = "ALTER TABLE " + tblNm + " ALTER COLUMN " + colNm + " TYPE " + getTypeText(designCol)
            + " USING " + colNm + "::" + getTypeText(designCol);
      else if (config_.isSqlSvr())
        sql = "ALTER TABLE " + tblNm + " ALTER COLUMN " + colNm + " " + getTypeText(designCol)
            + (designCol.getIsNullable() ? " NULL" : " NOT NULL");
      else
        sql = "ALTER TABLE " + tblNm + " MODIFY (" + colNm + " " + getTypeText(designCol) + ")";
      script.add(ScriptUtil.getSqlStep("Alter Column Type: " + stepNm, sql));
    }
    // On SQL Server a type step has already set the design nullability, so no second step is made.
    if (nullChanged && !(config_.isSqlSvr() && typeChanged))
    {
      String sql;
      if (config_.isPsql())
        sql = "ALTER TABLE " + tblNm + " ALTER COLUMN " + colNm + (designCol.getIsNullable() ? " DROP" : " SET")
            + " NOT NULL";
      else if (config_.isSqlSvr())
        sql = "ALTER TABLE " + tblNm + " ALTER COLUMN " + colNm + " " + getTypeText(designCol)
            + (designCol.getIsNullable() ? " NULL" : " NOT NULL");
      else
        sql = "ALTER TABLE " + tblNm + " MODIFY (" + colNm + (designCol.getIsNullable() ? " NULL)" : " NOT NULL)");
      script.add(ScriptUtil.getSqlStep("Alter Column Null: " + stepNm, sql));
    }
    // An identity column on SQL Server and Oracle has no default of its own.
    boolean identity = (config_.isSqlSvr() || config_.isOracle()) && designCol.getAutoNumber();
    if (defaultChanged && !identity)
    {
      // An empty design default removes the old one: DROP DEFAULT on PostgreSQL, DEFAULT NULL in
      // the MODIFY branch, and on SQL Server only the drop.
      boolean hasDefault = Validator.isStringValid(designDefault);
      if (config_.isPsql())
      {
        script.add(ScriptUtil.getSqlStep("Alter Column Default: " + stepNm, "ALTER TABLE " + tblNm
            + " ALTER COLUMN " + colNm + (hasDefault ? " SET DEFAULT " + designDefault : " DROP DEFAULT")));
      }
      else if (config_.isSqlSvr())
      {
        // SQL Server's old default constraint is dropped before a new one is added to the same
        // column.
        if (Validator.isStringValid(svrDefault))
        {
          script.add(getSqlSvrDropDefaultStep(designTbl, designCol.getName()));
        }
        if (hasDefault)
        {
          script.add(ScriptUtil.getSqlStep("Add Column Default: " + stepNm,
              "ALTER TABLE " + tblNm + " ADD DEFAULT " + designDefault + " FOR " + colNm));
        }
      }
      else
      {
        script.add(ScriptUtil.getSqlStep("Alter Column Default: " + stepNm, "ALTER TABLE " + tblNm
            + " MODIFY (" + colNm + " DEFAULT " + (hasDefault ? designDefault : "NULL") + ")"));
      }
    }
  }

  /**
   * SQL Server keeps a default as a constraint with a generated name, which is
   * looked up when dropping it.
   */
  private IStep getSqlSvrDropDefaultStep(Table table, String colNm)
  {
    // Table and column names sit inside string literals, so single quotes in them are doubled; the
    // qualified table name is doubled too, being inside the EXEC string.
    String tblDn = table.getSchema().getName() + "." + table.getName();
    String sql = "DECLARE @df sysname;\n"
        + "SELECT @df = d.name FROM sys.default_constraints d\n"
        + "JOIN sys.columns c ON c.object_id = d.parent_object_id AND c.column_id = d.parent_column_id\n"
        + "WHERE d.parent_object_id = OBJECT_ID('" + tblDn.replace("'", "''") + "') AND c.name = '"
        + colNm.replace("'", "''") + "';\n"
        + "IF @df IS NOT NULL EXEC('ALTER TABLE " + getNm(table).replace("'", "''") + " DROP CONSTRAINT ' + @df)";
    // When the column has no default constraint, @df stays null and the step does nothing.
    return ScriptUtil.getSqlStep("Drop Column Default: " + table.getName() + "." + colNm, sql);
  }

  //########################################################################
  //# Definitions
  //########################################################################

  /**
   * @param oldCol the server column, for the MySQL comment, or null.
   */
  private String getColumnDef(Table table, Column oldCol, Column column)
  {
    // On SQL Server an autonumber int column id gives "id int IDENTITY(1,1) NOT NULL"; a nullable
    // varchar(40) column name with default 'x' gives "name varchar(40) DEFAULT 'x' NULL".
    StringBuilder sb = new StringBuilder(config_.getDbms().getFormattedName(column));
    sb.append(" ").append(getTypeText(column));
    boolean auto = column.getAutoNumber();
    // An identity column on SQL Server or Oracle gets no DEFAULT clause; any other column, MySQL
    // autonumbers included, gets its default when one is set.
    if (auto && config_.isSqlSvr())
    {
      sb.append(" IDENTITY(1,1)");
    }
    else if (auto && config_.isOracle())
    {
      sb.append(" GENERATED BY DEFAULT AS IDENTITY");
    }
    else
    {
      String dflt = getDefault(table, column);
      if (Validator.isStringValid(dflt))
      {
        sb.append(" DEFAULT ").append(dflt);
      }
    }
    if (!column.getIsNullable())
    {
      sb.append(" NOT NULL");
    }
    else if (config_.isMySql() || config_.isSqlSvr())
    {
      // Only MySQL and SQL Server get NULL written out for a nullable column.
      sb.append(" NULL");
    }
    // AUTO_INCREMENT follows the null clause on MySQL.
    if (auto && config_.isMySql())
    {
      sb.append(" AUTO_INCREMENT");
    }
    if (column.getUnique())
    {
      sb.append(" UNIQUE");
    }
    if (Validator.isStringValid(column.getCheck()))
    {
      sb.append(" CHECK (").append(column.getCheck()).append(")");
    }
    // The MySQL comment fragment comes last; oldCol lets it be built against the server column.
    sb.append(cmmScriptBldr_.getMySqlColumnCommentDmo(oldCol, column));
    return sb.toString();
  }

  /**
   * Whether the column's type as written in DDL changes, the spellings the DBMS takes as one type
   * being the same.
   */
  public boolean isTypeChanged(Column svrCol, Column designCol)
  {
    // DECIMAL(10, 2) against numeric(10,2) both become numeric(10,2), so there is no change.
    return !ScriptUtil.getComparableTypeText(config_, getTypeText(svrCol))
        .equals(ScriptUtil.getComparableTypeText(config_, getTypeText(designCol)));
  }

  /**
   * PostgreSQL spells the double type in two words, keeps binary data of any
   * length in bytea and has no one-byte integer.
   */
  private static final Map<Integer, String> PSQL_TYPE_NMS = Map.of(
      java.sql.Types.DOUBLE, "double precision", java.sql.Types.BINARY, "bytea",
      java.sql.Types.VARBINARY, "bytea", java.sql.Types.BLOB, "bytea", java.sql.Types.TINYINT, "smallint");

  /**
   * The type as written in DDL, e.g. varchar(40), numeric(10, 2), int
   * UNSIGNED, enum('a','b') or text[].
   */
  private String getTypeText(Column column)
  {
    IDataType type = column.getDataType();
    int typeId = type.getId();
    // A type found in PSQL_TYPE_NMS replaces the type's own name on PostgreSQL and takes no
    // length, e.g. a varbinary column of length 16 becomes plain bytea.
    String psqlNm = config_.isPsql() ? PSQL_TYPE_NMS.get(typeId) : null;
    StringBuilder sb = new StringBuilder((psqlNm != null) ? psqlNm : type.getName());
    if (config_.isMySql() && (typeId == BasicTypesSvr.ENUM || typeId == BasicTypesSvr.SET))
    {
      // ENUM and SET carry their values
      sb.append("(").append(column.getEnumCsv()).append(")");
    }
    else if (psqlNm == null && type.isLengthUsed() && column.getLength() != null)
    {
      // The length is written only when the type uses it and the column sets it, and the scale
      // likewise; e.g. varchar with 40 gives varchar(40), numeric with 10 and 2 gives numeric(10,
      // 2).
      sb.append("(").append(column.getLength());
      if (type.isScaleUsed() && column.getScale() != null)
      {
        sb.append(", ").append(column.getScale());
      }
      sb.append(")");
    }
    // Unsigned number types on MySQL add UNSIGNED after any length, e.g. int UNSIGNED.
    if (config_.isMySql() && type.isNumberLikeType() && !column.getSignedFlag())
    {
      sb.append(" UNSIGNED");
    }
    // The array brackets come last, e.g. text[] or varchar(40)[].
    if (config_.isPsql() && column.getIsArray())
    {
      sb.append("[]");
    }
    return sb.toString();
  }

  /**
   * The column's default; on PostgreSQL an autonumber column without one
   * draws on its auto generated sequence.
   */
  private String getDefault(Table table, Column column)
  {
    String dflt = column.getDefault();
    // Only a PostgreSQL autonumber column without a default gets one here; otherwise the column's
    // own value is returned, null included.
    if (!Validator.isStringValid(dflt) && column.getAutoNumber() && config_.isPsql())
    {
      SequenceNameBldr nameBldr = (SequenceNameBldr) DbwNameBldrSvr.instance().getNameBldr("SequenceNameBldr");
      // The sequence is named by SequenceNameBldr for the table, starts at 1 and sits in the
      // table's schema; its dot note is added on each call, with the set keeping one copy.
      Sequence sequence = new Sequence(nameBldr.getFormedName(table), 1, "");
      sequence.setSchema(table.getSchema());
      autoAddedSeqDotNotes_.add(sequence.getDotNote());
      dflt = new AutonumberDefaultValueGenerator().getNewDefaulValue(sequence);
    }
    return dflt;
  }

  private String getPkDef(PrimaryKey pk)
  {
    String cols = getNmsCsv(pk.getKeyColumnNames());
    // MySQL takes no constraint name for the key; elsewhere it is named, e.g. CONSTRAINT pk_orders
    // PRIMARY KEY (id).
    if (config_.isMySql())
    {
      return "PRIMARY KEY (" + cols + ")";
    }
    return "CONSTRAINT " + getNm(pk.getName()) + " PRIMARY KEY (" + cols + ")";
  }

  private IStep getIndexCreateStep(Table table, Index index)
  {
    StringBuilder sb = new StringBuilder("CREATE ");
    if (index.getUnique())
    {
      sb.append("UNIQUE ");
    }
    if (config_.isSqlSvr())
    {
      // SQL Server always states CLUSTERED or NONCLUSTERED, from the index's flag.
      sb.append(index.getClusteredFlag() ? "CLUSTERED " : "NONCLUSTERED ");
    }
    sb.append("INDEX ").append(getNm(index.getName())).append(" ON ").append(getNm(table));
    // E.g. CREATE UNIQUE INDEX ix_name ON sales.orders (name).
    sb.append(" (").append(String.join(", ", getIndexColumnDdls(index))).append(")");
    return ScriptUtil.getSqlStep("Add Index: " + table.getName() + "." + index.getName(), sb.toString());
  }

  private IStep getIndexDropStep(Table table, Index index)
  {
    String sql;
    if (config_.isMySql() || config_.isSqlSvr())
    {
      sql = "DROP INDEX " + getNm(index.getName()) + " ON " + getNm(table);
    }
    else
    {
      // PostgreSQL and Oracle keep indexes in the table's schema.
      sql = "DROP INDEX " + ScriptUtil.getSchemaQualifier(config_, table) + getNm(index.getName());
    }
    return ScriptUtil.getSqlStep("Drop Index: " + table.getName() + "." + index.getName(), sql);
  }

  private List<String> getIndexColumnDdls(Index index)
  {
    List<String> ddls = new ArrayList<>();
    for (IIndexColumn indexColumn : index.getIndexColumns())
    {
      // A plain column is written by its formatted name; any other index column supplies its own
      // DDL text.
      ddls.add(indexColumn instanceof Column ? config_.getDbms().getFormattedName((Column) indexColumn)
          : indexColumn.getInIndexDdl());
    }
    return ddls;
  }

  private IStep getUcCreateStep(Table table, UniqueConstraint uc)
  {
    return ScriptUtil.getSqlStep("Add Unique Constraint: " + uc.getName(), "ALTER TABLE " + getNm(table)
        + " ADD CONSTRAINT " + getNm(uc.getName()) + " UNIQUE (" + getNmsCsv(getUcColumnNames(table, uc)) + ")");
  }

  private Map<String, UniqueConstraint> getUcs(Table table)
  {
    Map<String, UniqueConstraint> ucs = new LinkedHashMap<>();
    for (UniqueConstraint uc : table.getUniqueConstraints())
    {
      // A later constraint whose name differs only in case replaces an earlier one; insertion
      // order is kept for the drop and add loops.
      ucs.put(uc.getName().toLowerCase(), uc);
    }
    return ucs;
  }

  private boolean isUcChanged(Table svrTbl, UniqueConstraint svrUc, Table designTbl, UniqueConstraint designUc)
  {
    // The column lists compare in order, ignoring case.
    return !getLowerCase(getUcColumnNames(svrTbl, svrUc)).equals(getLowerCase(getUcColumnNames(designTbl, designUc)));
  }

  private List<String> getUcColumnNames(Table table, UniqueConstraint uc)
  {
    return uc.getColNames();
  }

  /**
   * Whether the server holds the design's unique index of that name as a unique constraint on the
   * same columns: MySQL lists a unique index so, the two being one thing there.
   */
  private boolean isIndexSvrUc(Table svrTbl, Table designTbl, String name)
  {
    Index designIdx = designTbl.getIndex(name);
    UniqueConstraint svrUc = getUcs(svrTbl).get(name.toLowerCase());
    // True only on MySQL, for a unique design index, when the server constraint's formatted column
    // names joined with ", " equal the index's column DDL text, ignoring case.
    return config_.isMySql() && designIdx != null && designIdx.getUnique() && svrUc != null
        && getNmsCsv(svrUc.getColNames()).equalsIgnoreCase(String.join(", ", getIndexColumnDdls(designIdx)));
  }

  private IdfStepsBldr getTriggerStepsBldr(Table table)
  {
    // A new builder for each call, bound to the table whose triggers it scripts.
    return new IdfStepsBldr(new TriggerScriptBuilder(table, config_), Trigger.getClassName(),
        config_.supportsMixedCase(Trigger.getClassName()));
  }

  //########################################################################
  //# Support
  //########################################################################

  private Map<String, String> getColumnRenames(Table svrTbl, Table designTbl)
  {
    // Without a RenameScriptUtil no renames are known, so every column pairs by its own name.
    return (renameScriptUtil_ != null) ? renameScriptUtil_.getColumnRenames(svrTbl, designTbl)
        : new LinkedHashMap<String, String>();
  }

  /**
   * The server column paired with a design column: by its old name when it
   * was renamed, else by its own name.
   */
  private Column getSvrColumn(Table svrTbl, Column designCol, Map<String, String> renames)
  {
    // The map goes from design name to server name, e.g. {full_name=name}; the server column is
    // then found ignoring case, the first match winning.
    String svrNm = renames.getOrDefault(designCol.getName(), designCol.getName());
    for (Column svrCol : svrTbl.getColumns())
    {
      if (svrCol.getName().equalsIgnoreCase(svrNm))
      {
        return svrCol;
      }
    }
    return null;
  }

  /**
   * SQL text compared without the spacing, case, casts and brackets a server
   * adds when it reports it back, e.g. "('abc'::character varying)" is 'abc'.
   */
  private static String getComparable(String sql)
  {
    if (sql == null)
    {
      return "";
    }
    // Casts such as ::character varying, ::numeric(10, 2) or ::text[] go first; then a schema
    // inside nextval is dropped, so nextval('public.seq') compares as nextval('seq').
    String str = sql.trim().replaceAll("::[a-zA-Z][a-zA-Z ]*(\\([0-9, ]*\\))?(\\[\\])?", "");
    str = str.replaceAll("(?i)nextval\\('([^'.]*\\.)", "nextval('");
    // Wrapping brackets are peeled as long as the text both starts and ends with one, e.g. "((0))"
    // becomes "0".
    while (str.startsWith("(") && str.endsWith(")"))
    {
      str = str.substring(1, str.length() - 1).trim();
    }
    // Null compares as empty text; all other text loses its whitespace and case.
    return str.replaceAll("\\s+", "").toLowerCase();
  }

  private List<String> getLowerCase(List<String> names)
  {
    List<String> lcNames = new ArrayList<>();
    for (String name : names)
    {
      lcNames.add(name.toLowerCase());
    }
    return lcNames;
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

  private String getNm(Table table)
  {
    // The name as the engine writes it, schema qualifier included, e.g. sales.orders.
    return config_.getForEngNm(table);
  }

  private String getNm(String name)
  {
    // A bare name formatted for the DBMS, used for keys, constraints, indexes and key columns.
    return config_.getDbms().getFormattedName(name);
  }

  /**
   * Index steps for the IdfStepsBldr.
   */
  private final class IndexStepBldr implements IScriptBuilder
  {
    private final Table svrTbl_;
    private final Table table_;

    IndexStepBldr(Table svrTbl, Table table)
    {
      svrTbl_ = svrTbl;
      table_ = table;
    }

    @Override
    public IStep getStep(Identifiable oldIdf, Identifiable newIdf)
    {
      if (newIdf != null)
      {
        // With a design index, only a create is built, and none when MySQL already lists that
        // unique index as a constraint; a drop is built only when the design side is null.
        return isIndexSvrUc(svrTbl_, table_, newIdf.getName()) ? null : getIndexCreateStep(table_, (Index) newIdf);
      }
      return (oldIdf != null) ? getIndexDropStep(table_, (Index) oldIdf) : null;
    }

    @Override
    public boolean needsUpdate(Identifiable idfA, Identifiable idfB)
    {
      Index idxA = (Index) idfA;
      Index idxB = (Index) idfB;
      // Two indexes differ in uniqueness, in clustering on SQL Server, or in their ordered column
      // DDL, compared ignoring case.
      return idxA.getUnique() != idxB.getUnique()
          || (config_.isSqlSvr() && idxA.getClusteredFlag() != idxB.getClusteredFlag())
          || !getLowerCase(getIndexColumnDdls(idxA)).equals(getLowerCase(getIndexColumnDdls(idxB)));
    }

    @Override
    public void setForEngOptMgr(OptionMgr engOptMgr)
    {
    }
  }
}
