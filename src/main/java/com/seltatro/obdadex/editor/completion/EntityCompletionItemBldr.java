/*
 * Builds entity-name completions from the database given by DatabaseLookup, narrowed by a dotted
 * phrase. getCodeCompletions lowercases the word and phrase, splits the phrase on dots, resolves a
 * leading schema name and then, through TableDotNoteExtractor, a table, and adds names from the
 * narrowest scope found. All working state sits in instance fields that each call reassigns, and
 * getInstance hands out one shared instance. A name is kept when it starts with the lowercased
 * word or the word is empty, unless it equals the word or was already added.
 */
package com.seltatro.obdadex.editor.completion;

import com.obdadex.db.EntityType;
import com.obdadex.editor.core.CodeCompletion;
import com.google.common.base.CharMatcher;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.fx.text.completion.popupMenu.CodeCompletionItem;
import com.seltatro.obdadex.system.DatabaseLookup;

import java.util.ArrayList;
import java.util.List;

public class EntityCompletionItemBldr {
  /**
   * Created on the first getInstance call and reused after that.
   */
  private static EntityCompletionItemBldr instance__ = null;
  private List<CodeCompletion> codeCompletions = new ArrayList<>();
  private Database db_;
  private Schema schema;
  private Table table;
  private String lcCurrentWord;
  private String lcPhrase;
  /**
   * Phrase split on dots; String.split drops trailing empty strings, so "sales." gives just
   * ["sales"].
   */
  private String parts[];
  public static final String DOT_SPLIT_STR = "\\.";
  /**
   * A phrase with more than two dots, such as "db.sales.orders.id" with three, gets no
   * suggestions.
   */
  private static final int MAX_DOTS_SUPPORTED = 2;
  private boolean hasDot;

  public static EntityCompletionItemBldr getInstance() {
    if (instance__ == null) {
      instance__ = new EntityCompletionItemBldr();
    }
    return instance__;
  }

  public List<CodeCompletion> getCodeCompletions(String currentWord, String currentPhrase) {
    // A new list on each call, so a list returned earlier is not changed by later calls.
    codeCompletions = new ArrayList<>();

    db_ = DatabaseLookup.getDatabase();
    // A null word becomes the empty string, which lets every name through the prefix test.
    lcCurrentWord = currentWord != null ? currentWord.toLowerCase() : "";
    lcPhrase = currentPhrase != null ? currentPhrase.toLowerCase() : "";

    if (db_ != null) {
      // Must run first: checkSchemaSet reads parts and hasDot, and the dot count guards everything
      // below.
      buildDotParts();

      if (isMaxDotsExceeded()) {
        return codeCompletions;
      }

      // Schema is resolved before table because checkTableSet passes the schema to the extractor.
      checkSchemaSet();
      checkTableSet();

      if (isFullySpecified()) {
        return codeCompletions;
      }

      // Without a dot every entity kind is offered; with a dot, schema-level kinds need a resolved
      // schema and table-level kinds need a resolved table.
      if (!hasDot) {
        addSchemaNms();
      }

      if (!hasDot || isSchemaSet()) {
        addTblNms();
        addProcNms();
        addViewNms();
        addSeqNms();
      }

      if (!hasDot || isTableSet()) {
        addColNms();
        addIdxNms();
        addTrgNms();
        addFkNms();
      }
    }

    return codeCompletions;
  }

  private void checkTableSet() {
    TableDotNoteExtractor tableDotNoteExtractor = new TableDotNoteExtractor(db_);
    table = tableDotNoteExtractor.extractTable(schema, lcPhrase).orElse(null);
  }

  private boolean isMaxDotsExceeded() {
    return getDotCount() > MAX_DOTS_SUPPORTED;
  }

  private int getDotCount() {
    return CharMatcher.is('.').countIn(lcPhrase);
  }

  /**
   * True when a dot is left over after the last resolvable part, e.g. "orders.x." resolves table
   * orders with no schema and has two dots, so nothing is suggested.
   */
  private boolean isFullySpecified() {
    boolean isSchemaObjectsExceeded = isSchemaSet() && !isTableSet() && getDotCount() > 1;
    boolean isTableObjectsExceeded = !isSchemaSet() && isTableSet() && getDotCount() > 1;

    return isSchemaObjectsExceeded || isTableObjectsExceeded;
  }

  private void addCompletionItem(String name, EntityType entityType) {
    String nameLC = name.toLowerCase();

    // The word already typed in full is not offered again.
    if (nameLC.equalsIgnoreCase(lcCurrentWord)) {
      return;
    }

    // Both sides are lowercase here, so the prefix test ignores case.
    boolean matchesPrefix = nameLC.startsWith(lcCurrentWord);
    boolean emptyPrefix = lcCurrentWord.isEmpty();

    if (emptyPrefix || matchesPrefix) {
      // Duplicates are checked against the original name, so a column such as "id" present in many
      // tables is offered once.
      boolean isDup = isDuplicateEntry(name);
      if (!isDup) {
        CodeCompletion codeCompletion = CodeCompletion.Builder.newInstance(name, entityType).build();
        codeCompletions.add(codeCompletion);
      }
    }
  }

  /**
   * Adds the database name as a DATABASE entry, then each schema name.
   */
  private void addSchemaNms() {
    if (isSchemaSet() || isTableSet()) {
      return;
    }

    addCompletionItem(db_.getName(), EntityType.DATABASE);

    for (Schema sch : db_.getSchemas()) {
      addCompletionItem(sch.getName(), EntityType.SCHEMA);
    }
  }

  private void addTblNms() {
    if (isTableSet()) {
      return;
    }

    // With no schema resolved, tables from the whole database are offered.
    List<Table> tbls = isSchemaSet() ? schema.getTables() : db_.getAllTablesGen();

    for (Table tbl : tbls) {
      addCompletionItem(tbl.getName(), EntityType.TABLE);
    }
  }

  private void addProcNms() {
    if (isTableSet()) {
      return;
    }

    List<Proc> procs = isSchemaSet() ? schema.getProcs() : db_.getAllProcs();

    for (Proc proc : procs) {
      addCompletionItem(proc.getName(), EntityType.PROCEDURE);
    }
  }

  private void addViewNms() {
    if (isTableSet()) {
      return;
    }

    List<View> views = isSchemaSet() ? schema.getViews() : db_.getAllViewsGen();
    for (View view : views) {
      addCompletionItem(view.getName(), EntityType.VIEW);
    }
  }

  private void addSeqNms() {
    if (isTableSet()) {
      return;
    }

    List<Sequence> seqs = isSchemaSet() ? schema.getSequences() : db_.getAllSeqs();

    for (Sequence seq : seqs) {
      addCompletionItem(seq.getName(), EntityType.SEQUENCE);
    }
  }

  private void addColNms() {
    // Columns, indexes, triggers and foreign keys are skipped when only a schema is known; with a
    // table they come from that table, otherwise from the whole database.
    if (isOnlySchemaSet()) {
      return;
    }

    List<Column> cols = isTableSet() ? table.getColumns() : db_.getAllColumns();

    for (Column col : cols) {
      addCompletionItem(col.getName(), EntityType.COLUMN);
    }
  }

  private void addIdxNms() {
    if (isOnlySchemaSet()) {
      return;
    }

    List<Index> idxs = isTableSet() ? table.getIndexes() : db_.getAllIndexes();

    for (Index idx : idxs) {
      addCompletionItem(idx.getName(), EntityType.INDEX);
    }
  }

  private void addTrgNms() {
    if (isOnlySchemaSet()) {
      return;
    }

    List<Trigger> trgs = isTableSet() ? table.getTriggers() : db_.getAllTriggers();

    for (Trigger trg : trgs) {
      addCompletionItem(trg.getName(), EntityType.TRIGGER);
    }
  }

  private void addFkNms() {
    if (isOnlySchemaSet()) {
      return;
    }

    List<ForeignKey> fks = isTableSet() ? table.getFks() : db_.getAllForeignKeys();

    for (ForeignKey fk : fks) {
      addCompletionItem(fk.getName(), EntityType.FOREIGN_KEY);
    }
  }

  /**
   * Exact, case-sensitive comparison by a linear scan over the names added so far in this call.
   */
  private boolean isDuplicateEntry(String name) {
    boolean isDup = false;

    for (CodeCompletion codeCompletion : codeCompletions) {
      if (codeCompletion.getWord().equals(name)) {
        isDup = true;
        break;
      }
    }

    return isDup;
  }

  private void buildDotParts() {
    parts = lcPhrase.split(DOT_SPLIT_STR);
    hasDot = lcPhrase.contains(".");
  }

  /**
   * A schema is recognised only in the first segment of a dotted phrase, e.g. "sales.ord" sets
   * schema sales if the database holds it; ".ord" has an empty first segment and leaves schema
   * null.
   */
  private void checkSchemaSet() {
    schema = null;

    if (hasDot && parts.length > 0) {
      String firstStr = parts[0];
      if (!firstStr.isEmpty() && db_.contains(Schema.getClassName(), firstStr)) {
        schema = db_.getSchema(firstStr);
      }
    }
  }

  private boolean isSchemaSet() {
    return schema != null;
  }

  private boolean isTableSet() {
    return table != null;
  }

  private boolean isOnlySchemaSet() {
    return isSchemaSet() && !isTableSet();
  }

  @Deprecated
  public List<CodeCompletionItem> getCompletionItems(String currentWord, String currentPhrase) {
    return new ArrayList<>();
  }
}
