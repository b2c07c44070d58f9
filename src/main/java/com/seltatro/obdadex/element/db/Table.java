package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.Settable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A table of a schema. It collects its columns (in the user's order), indexes, foreign keys (the
 * keys this table holds as the child), triggers and unique constraints, and holds the primary key,
 * which it offers as a Settable. Names are matched ignoring case.
 *
 * @see Column
 * @see ForeignKey
 */
public final class Table extends BaseSchemaObj implements Identifiable, Collector, Settable, ICommentReadable {

    private String name_;

    private String comment_ = "";

    private String tableOptions_ = "";

    private PrimaryKey primaryKey_ = null;

    /**
     * Kept as a field as well as in maps_ so column order, sorting and size can be reached
     * directly.
     */
    private final ColumnMap columns_ = new ColumnMap();

    private final CollectorMaps maps_ = new CollectorMaps(Index.getClassName(), ForeignKey.getClassName(),
            Trigger.getClassName(), UniqueConstraint.getClassName());

    public Table(String name) {
        name_ = name;
        // Registers the column map under Column's class name, so add, get, values and rename reach
        // columns through maps_ like every other kind.
        maps_.setMap(Column.getClassName(), columns_);
    }

    public static String getClassName() {
        return "Table";
    }

    public static ITestResult validateName(String name) {
        return CollectorMaps.checkName(name);
    }

    // columns

    public Column getColumn(String name) {
        return (Column) maps_.get(Column.getClassName(), name);
    }

    /**
     * A new list, in the user's column order.
     */
    public List<Column> getColumns() {
        return maps_.values(Column.getClassName());
    }

    public boolean hasColumns() {
        return columns_.size() > 0;
    }

    /**
     * The first auto number column, or null.
     */
    public Column getAutoNumberColumn() {
        // Null when no column is an auto number.
        return getColumns().stream().filter(Column::getAutoNumber).findFirst().orElse(null);
    }

    /**
     * Moves the column to the zero based position.
     */
    public void setColumnPosition(Column column, int pos) {
        columns_.setColumnPostion(column, pos);
        changed();
    }

    /**
     * Takes the user's column order: the table's columns in a list.
     */
    public void setSortedList(List sortedList) {
        columns_.setSortedList(sortedList);
        changed();
    }

    public void setUseManualSort(boolean useManualSort) {
        columns_.setUseManualSort(useManualSort);
        changed();
    }

    public boolean getUseManualSort() {
        return columns_.getUseManualSort();
    }

    // primary key

    /**
     * Null when the table has none.
     */
    public PrimaryKey getPrimaryKey() {
        return primaryKey_;
    }

    public Optional<PrimaryKey> getPrimaryKeyOpt() {
        return Optional.ofNullable(primaryKey_);
    }

    /**
     * Null removes the primary key.
     */
    public void setPrimaryKey(PrimaryKey pk) {
        primaryKey_ = pk;
        changed();
    }

    /**
     * Settable: sets the primary key; null removes it.
     */
    @Override
    public void set(Identifiable idf) {
        setPrimaryKey((PrimaryKey) idf);
    }

    /**
     * Settable: the primary key is the only settable item of a table.
     */
    @Override
    public Identifiable get(String className) {
        // The class name is ignored; the primary key, or null, is always returned.
        return primaryKey_;
    }

    // indexes, keys, triggers and constraints

    public Index getIndex(String name) {
        return (Index) maps_.get(Index.getClassName(), name);
    }

    public List<Index> getIndexes() {
        return maps_.values(Index.getClassName());
    }

    public List<Index> getIndexesForColumn(Column column) {
        return getIndexes().stream()
                .filter(index -> index.getIndexColumns().stream()
                        .anyMatch(indexColumn -> indexColumn.getCustomText().equalsIgnoreCase(column.getName())))
                .collect(Collectors.toList());
    }

    public boolean getIsIndexColumn(Column column) {
        return !getIndexesForColumn(column).isEmpty();
    }

    public ForeignKey getForeignKey(String name) {
        return (ForeignKey) maps_.get(ForeignKey.getClassName(), name);
    }

    /**
     * The foreign keys this table holds, as the child table.
     */
    public List<ForeignKey> getFks() {
        return maps_.values(ForeignKey.getClassName());
    }

    public List<ForeignKey> getForeignKeys() {
        return getFks();
    }

    /**
     * The keys of this table that use the column as a child column.
     */
    public List<ForeignKey> getFksForColumn(Column column) {
        return getFks().stream().filter(fk -> fk.getUsesColumn(column, ForeignKey.CHILD_ID))
                .collect(Collectors.toList());
    }

    /**
     * The child column names of this table's keys, each once.
     */
    public List<String> getFkColNames() {
        // distinct compares with equals, so "ID" and "id" are both kept; getIsFkCol below matches
        // ignoring case.
        return getFks().stream().flatMap(fk -> fk.getChildColumnNames().stream()).distinct()
                .collect(Collectors.toList());
    }

    public boolean getIsFkCol(String colNm) {
        return getFkColNames().stream().anyMatch(colNm::equalsIgnoreCase);
    }

    public List<Trigger> getTriggers() {
        return maps_.values(Trigger.getClassName());
    }

    public List<UniqueConstraint> getUniqueConstraints() {
        return maps_.values(UniqueConstraint.getClassName());
    }

    // diagrams

    /**
     * The glyphs that show this table, one per diagram of the database that shows it.
     */
    public List<TableGlyph> getTableGlyphs() {
        List<TableGlyph> glyphs = new ArrayList<>();
        Database db = getDatabase();
        if (db != null) {
            for (Diagram diagram : db.getDiagrams()) {
                // Glyphs are looked up by the schema.table text, so the lookup follows the table's
                // current name and schema.
                TableGlyph glyph = diagram.getDiagramCollector().getTableGlyph(getDotNote());
                if (glyph != null) {
                    glyphs.add(glyph);
                }
            }
        }
        return glyphs;
    }

    // properties

    /**
     * schema.table, or just the name while no schema is set.
     */
    public String getDotNote() {
        return getDotNote(this);
    }

    @Override
    public String getComment() {
        return comment_;
    }

    public void setComment(String comment) {
        comment_ = comment;
        changed();
    }

    /**
     * DBMS specific options written after the CREATE TABLE column list, e.g. "ENGINE=InnoDB".
     */
    public String getTableOptions() {
        return tableOptions_;
    }

    public void setTableOptions(String tableOptions) {
        tableOptions_ = tableOptions;
        changed();
    }

    /**
     * A copy with copies of the columns, primary key, indexes, triggers and unique constraints, in
     * the same schema but not added to it. The foreign keys are left out, since they point at
     * tables of this table's database.
     */
    public Table getShallowClone() {
        Table clone = new Table(name_);
        clone.comment_ = comment_;
        clone.tableOptions_ = tableOptions_;
        // The primary key is shared, not copied; renames in either table replace it with a new
        // PrimaryKey rather than changing it.
        clone.primaryKey_ = primaryKey_;
        // Columns are added first so the indexes below can find the clone's columns by name.
        for (Column column : getColumns()) {
            clone.add((Column) column.getDup());
        }
        for (Index index : getIndexes()) {
            List<IIndexColumn> cloneColumns = new ArrayList<>();
            for (IIndexColumn column : index.getIndexColumns()) {
                // Index columns are looked up among the clone's columns by the same text, so the
                // clone's indexes point at the clone's columns, not this table's.
                cloneColumns.add(clone.getColumn(column.getCustomText()));
            }
            clone.add(new Index(index.getName(), cloneColumns, index.getClusteredFlag(), index.getUnique()));
        }
        for (Trigger trigger : getTriggers()) {
            clone.add((Trigger) trigger.getDup());
        }
        for (UniqueConstraint uc : getUniqueConstraints()) {
            clone.add((UniqueConstraint) uc.getDup());
        }
        // The schema is set last, so the adds above have no database to notify; the schema itself
        // does not list the clone.
        clone.setSchema(getSchema());
        return clone;
    }

    // Collector

    /**
     * Columns, indexes, triggers and unique constraints are given this table as theirs.
     */
    @Override
    public ITestResult add(Identifiable idf) {
        // setTable and the database notice happen only when the add passed.
        ITestResult result = maps_.add(idf);
        if (result.getPassed()) {
            if (idf instanceof ITableObj) {
                ((ITableObj) idf).setTable(this);
            }
            changed();
        }
        return result;
    }

    /**
     * A new column also takes the old one's place in the primary key, keys, indexes and unique
     * constraints when its name differs.
     */
    @Override
    public ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
        ITestResult result = maps_.updateItem(oldIdf, newIdf);
        if (result.getPassed()) {
            if (newIdf instanceof ITableObj) {
                ((ITableObj) newIdf).setTable(this);
            }
            if (newIdf instanceof Column) {
                // Uses the old item's name, since the new column may carry a different one.
                replaceColumnRefs(oldIdf.getName(), (Column) newIdf);
            }
            changed();
        }
        return result;
    }

    @Override
    public void remove(String mapNm, String nm) {
        maps_.remove(mapNm, nm);
        changed();
    }

    @Override
    public void rename(Identifiable idf, String oldNm, String newNm) {
        maps_.rename(idf, oldNm, newNm);
        if (idf instanceof Column) {
            replaceColumnRefs(oldNm, (Column) idf);
        }
        changed();
    }

    /**
     * Points the primary key, keys, indexes and unique constraints that use the column named
     * oldColNm at the given column.
     */
    private void replaceColumnRefs(String oldColNm, Column column) {
        String newColNm = column.getName();
        // Indexes are updated even when the name is unchanged, so they point at the new Column
        // object.
        for (Index index : getIndexes()) {
            index.replaceColumn(oldColNm, column);
        }
        // Compared with case, so a rename that only changes case still updates the keys and
        // constraints.
        if (oldColNm.equals(newColNm)) {
            return;
        }
        if (primaryKey_ != null && primaryKey_.containsColumnName(oldColNm)) {
            ArrayList<String> colNms = primaryKey_.getKeyColumnNames();
            // Key column names are matched ignoring case.
            colNms.replaceAll(colNm -> colNm.equalsIgnoreCase(oldColNm) ? newColNm : colNm);
            // A new PrimaryKey replaces the old one rather than changing it, which leaves a clone
            // sharing the old one untouched.
            primaryKey_ = new PrimaryKey(primaryKey_.getName(), colNms);
        }
        for (UniqueConstraint uc : getUniqueConstraints()) {
            uc.renameColumn(oldColNm, newColNm);
        }
        for (ForeignKey fk : getFks()) {
            // A null from getUpdatedColumnNameInstance leaves the key as it is, since replaceFk
            // skips null.
            replaceFk(fk, fk.getUpdatedColumnNameInstance(ForeignKey.CHILD_ID, oldColNm, newColNm));
        }
        Database db = getDatabase();
        // Without a database only this table's own keys are searched, so only keys referring back
        // to this table get their parent columns updated.
        for (ForeignKey fk : (db != null) ? db.getAllForeignKeys() : getFks()) {
            // Compared by identity: only keys whose parent is this very Table object.
            if (fk.getParentTable() == this) {
                // The key lives in its child table's map, so that table swaps it.
                fk.getChildTable().replaceFk(fk, fk.getUpdatedColumnNameInstance(ForeignKey.PARENT_ID, oldColNm, newColNm));
            }
        }
    }

    private void replaceFk(ForeignKey oldFk, ForeignKey newFk) {
        if (newFk != null) {
            // Goes straight to maps_, so the new key is not given this table, no column refs are
            // replaced again and the database is not told; the caller notifies once.
            maps_.updateItem(oldFk, newFk);
        }
    }

    @Override
    public Identifiable get(String mapNm, String nm) {
        return maps_.get(mapNm, nm);
    }

    @Override
    public int size(String mapNm) {
        return maps_.size(mapNm);
    }

    @Override
    public List values(String mapNm) {
        return maps_.values(mapNm);
    }

    @Override
    public Set<String> getKeys(String mapNm) {
        return maps_.getKeys(mapNm);
    }

    @Override
    public boolean contains(String mapNm, String nm) {
        return maps_.contains(mapNm, nm);
    }

    @Override
    public String getDisplayName(String mapNm) {
        return CollectorMaps.getDisplayName(mapNm);
    }

    @Override
    public String getDisplayPlural(String mapNm) {
        return CollectorMaps.getDisplayPlural(mapNm);
    }

    @Override
    public ITestResult checkDuplicateName(String mapNm, String nm) {
        return maps_.checkDuplicateName(mapNm, nm);
    }

    // Identifiable

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public Collector getCollector() {
        return getSchema();
    }

    @Override
    public String getMapName() {
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return CollectorMaps.getDisplayName(getMapName());
    }

    @Override
    public String getDisplayClzPlural() {
        return CollectorMaps.getDisplayPlural(getMapName());
    }

    /**
     * Tables of the same schema are told apart by name.
     */
    @Override
    public boolean equals(Object obj) {
        return super.equals(obj) && Objects.equals(name_, ((Table) obj).getName());
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(name_);
    }

    private Database getDatabase() {
        // Null when there is no schema or the schema is in no database.
        return (getSchema() != null) ? getSchema().getDatabase() : null;
    }

    /**
     * Tells the database that its design changed.
     */
    private void changed() {
        Database db = getDatabase();
        if (db != null) {
            db.structureChanged();
        }
    }
}
