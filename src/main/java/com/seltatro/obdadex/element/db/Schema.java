/*
 * Holds one schema's tables, views, procedures, sequences and custom types in a CollectorMaps
 * keyed by each class's map name, and serves both as their Collector and as an item of its
 * database. An add or update that passes hands the item this schema when it is an ISchemaObj. Add,
 * update, remove, rename and setComment report to the owning database through changed(), which
 * does nothing while database_ is null. getPsqlProcPairs lines up this schema's procedures with
 * another schema's for comparison.
 */
package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.element.id.BasicIdfPair;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.script.compare.PsqlProcItemizer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A schema of a database. It collects the tables, views, procedures, sequences and custom types
 * of the schema; names are matched ignoring case.
 */
public final class Schema implements Identifiable, Collector, ICommentReadable {

    private String name_;

    private String comment_ = "";

    private Database database_ = null;

    /**
     * One map per kind of item; the class names given here are the map names that get, values,
     * size and the typed getters below pass in.
     */
    private final CollectorMaps maps_ = new CollectorMaps(Table.getClassName(), View.getClassName(),
            Proc.getClassName(), Sequence.getClassName(), CustomType.getClassName());

    public Schema(String name) {
        name_ = name;
    }

    public static String getClassName() {
        return "Schema";
    }

    public static ITestResult checkName(String name) {
        return CollectorMaps.checkName(name);
    }

    public Table getTable(String name) {
        return (Table) maps_.get(Table.getClassName(), name);
    }

    public boolean containsTable(String name) {
        return maps_.contains(Table.getClassName(), name);
    }

    public List<Table> getTables() {
        return maps_.values(Table.getClassName());
    }

    public List<View> getViews() {
        return maps_.values(View.getClassName());
    }

    public List<Proc> getProcs() {
        return maps_.values(Proc.getClassName());
    }

    public List<Sequence> getSequences() {
        return maps_.values(Sequence.getClassName());
    }

    public List<CustomType> getCustomTypes() {
        return maps_.values(CustomType.getClassName());
    }

    /**
     * Pairs this (design) schema's PostgreSQL procedures with the server schema's, matching
     * names with normalised argument types, e.g. "f(int4)" with "f(integer)". A procedure found on
     * one side only is paired with null. A null server schema pairs every procedure with null.
     */
    public List<BasicIdfPair> getPsqlProcPairs(Schema svrSchema) {
        // Keyed by the comparable name so that different spellings of the same argument types
        // meet; LinkedHashMap keeps the server order for the leftovers added at the end.
        Map<String, Proc> svrProcs = new LinkedHashMap<>();
        if (svrSchema != null) {
            for (Proc proc : svrSchema.getProcs()) {
                svrProcs.put(new PsqlProcItemizer(proc).getComparableNm(), proc);
            }
        }
        List<BasicIdfPair> pairs = new ArrayList<>();
        for (Proc proc : getProcs()) {
            // Removing rather than reading takes each server procedure out once it is paired, so
            // what is left afterwards exists on the server only; a second design procedure with
            // the same comparable name finds it gone and gets null.
            Proc svrProc = svrProcs.remove(new PsqlProcItemizer(proc).getComparableNm());
            // The pair holds the server procedure first and the design procedure second; the third
            // argument is left null.
            pairs.add(new BasicIdfPair(svrProc, proc, null));
        }
        // Server-only procedures come after all design procedures, in server order.
        for (Proc svrProc : svrProcs.values()) {
            pairs.add(new BasicIdfPair(svrProc, null, null));
        }
        return pairs;
    }

    /**
     * Null until the schema is added to a database.
     */
    public Database getDatabase() {
        return database_;
    }

    public void setDatabase(Database database) {
        database_ = database;
    }

    /**
     * 0 while the schema is in no database.
     */
    public int getDatabaseSchemaCount() {
        return (database_ != null) ? database_.getSchemas().size() : 0;
    }

    public boolean getDatabaseHasManySchemas() {
        // True only with two or more schemas, and false while the schema is in no database.
        return getDatabaseSchemaCount() > 1;
    }

    @Override
    public String getComment() {
        return comment_;
    }

    public void setComment(String comment) {
        comment_ = comment;
        changed();
    }

    // Collector

    /**
     * Tables, views, procedures, sequences and custom types are given this schema as theirs.
     */
    @Override
    public ITestResult add(Identifiable idf) {
        // Only an add that passes sets the item's schema and notifies the database; a failed add
        // changes nothing here.
        ITestResult result = maps_.add(idf);
        if (result.getPassed()) {
            if (idf instanceof ISchemaObj) {
                ((ISchemaObj) idf).setSchema(this);
            }
            changed();
        }
        return result;
    }

    @Override
    public ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
        // As with add, the new item gets this schema and the database is told only when the map
        // update passed.
        ITestResult result = maps_.updateItem(oldIdf, newIdf);
        if (result.getPassed()) {
            if (newIdf instanceof ISchemaObj) {
                ((ISchemaObj) newIdf).setSchema(this);
            }
            changed();
        }
        return result;
    }

    @Override
    public void remove(String mapNm, String nm) {
        // changed() runs without checking any result, since remove returns none.
        maps_.remove(mapNm, nm);
        changed();
    }

    @Override
    public void rename(Identifiable idf, String oldNm, String newNm) {
        maps_.rename(idf, oldNm, newNm);
        changed();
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
        // A schema's collector is its database, so it is null until setDatabase is called.
        return database_;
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
     * Tells the database that its design changed.
     */
    private void changed() {
        // A schema not yet in a database has nobody to notify, so changes made before setDatabase
        // go unreported.
        if (database_ != null) {
            database_.structureChanged();
        }
    }
}
