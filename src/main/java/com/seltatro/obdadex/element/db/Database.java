/*
 * Holds one database design and acts as the Collector for its schemas, diagrams and queries, which
 * are kept in a CollectorMaps with one case-insensitive map per kind. Tables, views, procedures,
 * sequences and the objects inside tables are not stored here. The getAll methods gather them on
 * each call by walking the schemas and then the tables, and each call returns a new list. A
 * successful add or updateItem, and every remove or rename, ends in structureChanged, which tells
 * the NotifyMgr first and then each tracker in the order it was added. Dot-note lookups split on
 * the first dot, which works because CollectorMaps.checkName rejects names that contain a dot.
 */
package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.NotifyMgr;
import com.seltatro.obdadex.element.notification.structure.IStructureTrackable;
import com.seltatro.obdadex.element.notification.structure.IStructureTracker;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * A database design: its schemas (which hold the tables and other objects), its diagrams and its
 * queries, with the renames made since the design was last synced. Names are matched ignoring
 * case.
 *
 * Each change to the design is told to the observers of the NotifyMgr and to the structure
 * trackers.
 */
public final class Database implements Identifiable, Collector, IStructureTrackable {

    private String name_;

    /**
     * These three are the only map names, so adding anything else, such as a Table, fails with
     * CollectorMaps' unknown-type result.
     */
    private final CollectorMaps maps_ = new CollectorMaps(Schema.getClassName(), Diagram.getClassName(),
            DbQuery.getClassName());

    /**
     * Not final, since setRenameMgr can replace it.
     */
    private RenameManager renameMgr_ = new RenameManager();

    private final ForeignKeyUtil foreignKeyUtil_ = new ForeignKeyUtil(this);

    private final NotifyMgr notifyMgr_ = new NotifyMgr(this);

    /**
     * Duplicates are not checked: a tracker added twice is notified twice on each change.
     */
    private final List<IStructureTracker> structureTrackers_ = new ArrayList<>();

    public Database(String name) {
        name_ = name;
    }

    // schemas

    public Schema getSchema(String name) {
        // Null when no schema has that name, ignoring case, and also when the name is null.
        return (Schema) maps_.get(Schema.getClassName(), name);
    }

    public List<Schema> getSchemas() {
        // A new list on each call, in schema name order ignoring case.
        return maps_.values(Schema.getClassName());
    }

    public List<Schema> getAllSchemas() {
        return getSchemas();
    }

    public boolean getHasManySchemas() {
        // True only when there are two or more schemas.
        return getSchemas().size() > 1;
    }

    // the objects of all schemas

    public List<Table> getAllTables() {
        // Rebuilt on every call, schema by schema, so callers that loop over tables should keep
        // the result rather than call this again.
        return getSchemas().stream().flatMap(schema -> schema.getTables().stream()).collect(Collectors.toList());
    }

    public List<Table> getAllTablesGen() {
        return getAllTables();
    }

    public List<String> getAllTableDotNotes() {
        return getAllTables().stream().map(Table::getDotNote).collect(Collectors.toList());
    }

    public List<View> getAllViews() {
        return getSchemas().stream().flatMap(schema -> schema.getViews().stream()).collect(Collectors.toList());
    }

    public List<View> getAllViewsGen() {
        return getAllViews();
    }

    public List<Proc> getAllProcs() {
        return getSchemas().stream().flatMap(schema -> schema.getProcs().stream()).collect(Collectors.toList());
    }

    public List<Sequence> getAllSeqs() {
        return getSchemas().stream().flatMap(schema -> schema.getSequences().stream()).collect(Collectors.toList());
    }

    public List<Column> getAllColumns() {
        return getAllTables().stream().flatMap(table -> table.getColumns().stream()).collect(Collectors.toList());
    }

    public List<Index> getAllIndexes() {
        return getAllTables().stream().flatMap(table -> table.getIndexes().stream()).collect(Collectors.toList());
    }

    public List<Trigger> getAllTriggers() {
        return getAllTables().stream().flatMap(table -> table.getTriggers().stream()).collect(Collectors.toList());
    }

    public List<ForeignKey> getAllForeignKeys() {
        // ForeignKeyUtil scans this list to find the keys that reference a given parent table.
        return getAllTables().stream().flatMap(table -> table.getFks().stream()).collect(Collectors.toList());
    }

    /**
     * Finds a table from "schema.table"; a name without a dot is looked up in every schema. Null
     * when there is no such table.
     */
    public Table getTableFromDotNote(String dotNote) {
        // dotNote must not be null. Example: "sales.orders" looks up table "orders" in schema
        // "sales", while "orders" alone searches every schema.
        int dotPos = dotNote.indexOf('.');
        if (dotPos < 0) {
            return getTableFromTableName(dotNote).orElse(null);
        }
        Schema schema = getSchema(dotNote.substring(0, dotPos));
        // An unknown schema name gives null; the other schemas are not searched.
        return (schema != null) ? schema.getTable(dotNote.substring(dotPos + 1)) : null;
    }

    /**
     * The first table of that name, searching the schemas in name order.
     */
    public Optional<Table> getTableFromTableName(String tableNm) {
        // Example: if both "sales" and "archive" hold "orders", the table from "archive" is
        // returned, because "archive" sorts first.
        return getSchemas().stream().filter(schema -> schema.containsTable(tableNm))
                .map(schema -> schema.getTable(tableNm)).findFirst();
    }

    public boolean containsTable(String dotNote) {
        // A bare table name counts as contained when any schema holds a table of that name.
        return getTableFromDotNote(dotNote) != null;
    }

    // diagrams and queries

    public Diagram getDiagram(String name) {
        return (Diagram) maps_.get(Diagram.getClassName(), name);
    }

    public List<Diagram> getDiagrams() {
        return maps_.values(Diagram.getClassName());
    }

    public List<Diagram> getDiagramsGen() {
        return getDiagrams();
    }

    /**
     * Builds the diagram's links between the glyphs of related tables of this design.
     */
    public void initDiagramObjects(Diagram diagram) {
        // The glyph list returned by the call is not used here.
        diagram.getGlyphs(true);
    }

    public List<DbQuery> getQueries() {
        return maps_.values(DbQuery.getClassName());
    }

    // services

    public RenameManager getRenameMgr() {
        return renameMgr_;
    }

    public void setRenameMgr(RenameManager renameMgr) {
        // Swapping the manager is not reported as a structure change.
        renameMgr_ = renameMgr;
    }

    public ForeignKeyUtil getForeignKeyUtil() {
        return foreignKeyUtil_;
    }

    /**
     * Its observers hear of every change to the design.
     */
    public NotifyMgr getNotifyMgr() {
        return notifyMgr_;
    }

    @Override
    public void addStructureTracker(IStructureTracker tracker) {
        structureTrackers_.add(tracker);
    }

    /**
     * Called by the schemas and tables of this database when they change.
     */
    void structureChanged() {
        // Observers of the NotifyMgr hear of the change before the structure trackers do.
        notifyMgr_.updateDb();
        for (IStructureTracker tracker : structureTrackers_) {
            tracker.notifyStructureChanged(this);
        }
    }

    // Collector

    /**
     * Takes schemas, diagrams and queries; schemas and queries are given this database as theirs.
     */
    @Override
    public ITestResult add(Identifiable idf) {
        ITestResult result = maps_.add(idf);
        // A failed add, such as a duplicate name, leaves the design unchanged and sends no
        // notification.
        if (result.getPassed()) {
            setDatabaseOf(idf);
            structureChanged();
        }
        return result;
    }

    @Override
    public ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
        // Renaming to a name already held by another item of the same kind fails here before
        // anything is replaced.
        ITestResult result = maps_.updateItem(oldIdf, newIdf);
        if (result.getPassed()) {
            // Only the new item is given this database; the old one keeps whatever database it
            // had.
            setDatabaseOf(newIdf);
            structureChanged();
        }
        return result;
    }

    private void setDatabaseOf(Identifiable idf) {
        // Diagrams are not given a database here; only schemas and queries are.
        if (idf instanceof Schema) {
            ((Schema) idf).setDatabase(this);
        } else if (idf instanceof DbQuery) {
            ((DbQuery) idf).setDatabase(this);
        }
    }

    @Override
    public void remove(String mapNm, String nm) {
        // The change is reported even when nothing was removed, whether the map name is unknown or
        // the name is absent.
        maps_.remove(mapNm, nm);
        structureChanged();
    }

    @Override
    public void rename(Identifiable idf, String oldNm, String newNm) {
        maps_.rename(idf, oldNm, newNm);
        // Notifies after the map key and the item's name have both changed.
        structureChanged();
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
    public String getMapName() {
        // "Database" is not one of the maps' names, so adding a database to another database fails
        // as an unknown type.
        return "Database";
    }

    @Override
    public String getDisplayClzNm() {
        return CollectorMaps.getDisplayName(getMapName());
    }

    @Override
    public String getDisplayClzPlural() {
        return CollectorMaps.getDisplayPlural(getMapName());
    }
}
