/*
 * Turns one table into the SQL text shown for a chosen EShowSqlType. CREATE text comes from the
 * table script builder, with any foreign keys added as one extra script, and is rendered by a
 * script text builder. INSERT, UPDATE and DELETE each use a fresh generator built from the stored
 * JDBC config. The table and config are fixed when the controller is constructed.
 */
package com.seltatro.obdadex.sql.show;

import com.seltatro.obdadex.db.script.bldr.ScriptTextBldr;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.IScript;
import com.seltatro.obdadex.element.id.IStep;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.script.builder.ForeignKeyScriptBuilder;
import com.seltatro.obdadex.script.builder.TableScriptBuilder;
import com.seltatro.obdadex.sql.generator.DeleteSqlGenerator;
import com.seltatro.obdadex.sql.generator.InsertSqlGenerator;
import com.seltatro.obdadex.sql.generator.UpdateSqlGenerator;

import java.util.List;

/**
 * Controller for the Show Sql (e.g. CREATE SQL, or INSERT etc) commands on a
 * table.
 */
public final class ShowSqlCtrl {
  private final Table table;
  private ScriptTextBldr textBldr;
  private TableScriptBuilder tableScriptBuilder;
  private final JdbcConfig config;

  /**
   * Constructs a new ShowSqlCtrl
   */
  public ShowSqlCtrl(Database db, JdbcConfig config, Table table) {
    this.config = config;
    this.table = table;
    tableScriptBuilder = new TableScriptBuilder(db, config);
  }

  /**
   * Returns the sql script for the table
   */
  public String getSql(EShowSqlType showType) {
    // TABLE_DATA has no case here, so it reaches the default and the method returns a fixed
    // message instead of SQL.
    switch (showType) {
    case CREATE:
      return getCreateSql();
    case INSERT:
      return getInsertSql();
    case UPDATE:
      return getUpdateSql();
    case DELETE:
      return getDeleteSql();
    default:
      break;
    }
    return "Show SQL case not found";
  }

  /**
   * Returns the full create SQL for the table
   */
  private String getCreateSql() {
    // The step must be an IScript for this cast to succeed, so that the foreign key script can be
    // added to it before rendering.
    IStep step = tableScriptBuilder.getStep(null, table);
    addForeignKeys((IScript) step);

    // A new text builder is made on every call and kept in the field, replacing the previous one.
    textBldr = new ScriptTextBldr();
    String text = textBldr.asText(step);
    return text;
  }

  private String getInsertSql() {
    InsertSqlGenerator sqlGenerator = new InsertSqlGenerator(config);
    return sqlGenerator.getSql(table);
  }

  private String getUpdateSql() {
    UpdateSqlGenerator sqlGenerator = new UpdateSqlGenerator(config);
    return sqlGenerator.getSql(table);
  }

  private String getDeleteSql() {
    DeleteSqlGenerator sqlGenerator = new DeleteSqlGenerator(config);
    return sqlGenerator.getSql(table);
  }

  private void addForeignKeys(IScript tableScript) {
    List<ForeignKey> fks = table.getForeignKeys();
    // Foreign keys are added only when the table has some. Their builder uses the database reached
    // through the table's schema, not the db passed to the constructor.
    if (!fks.isEmpty()) {
      // create the ForeignKeyScriptBuilder
      ForeignKeyScriptBuilder fkScriptBuilder = new ForeignKeyScriptBuilder(
          table.getSchema().getDatabase(), config);
      IScript fkScript = fkScriptBuilder.getAddManyScript(fks);
      tableScript.add(fkScript);
    }
  }
}
