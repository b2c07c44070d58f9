package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;

/**
 * A trigger of a table: the events that fire it (delete, insert, update), when it runs (before or
 * after the event), whether it runs for each row or once per statement, and its SQL.
 */
public final class Trigger implements Identifiable, ITableObj {

    private String name_;

    private final boolean fireOnDelete_;

    private final boolean fireOnInsert_;

    private final boolean fireOnUpdate_;

    private final String sql_;

    private final boolean execBefore_;

    private final boolean forEachRow_;

    /**
     * Set by Table.add and Table.updateItem once the item is accepted; null before.
     */
    private Table table_ = null;

    public Trigger(String name, boolean fireOnDelete, boolean fireOnInsert, boolean fireOnUpdate,
                   String sql, boolean execBefore, boolean forEachRow) {
        name_ = name;
        fireOnDelete_ = fireOnDelete;
        fireOnInsert_ = fireOnInsert;
        fireOnUpdate_ = fireOnUpdate;
        sql_ = sql;
        execBefore_ = execBefore;
        forEachRow_ = forEachRow;
    }

    public static String getClassName() {
        return "Trigger";
    }

    /**
     * The grid headers, in the order of the grid's cells. ExecuteValue and ForEachValue hold the
     * flags behind the Execute and For Each texts.
     */
    public static String[] getTableHeaders() {
        // Ten headers; the grid reads cells by this order, so entries must not be reordered
        // without the grid.
        return new String[]{"Name", "On Delete", "On Insert", "On Update", "Execute", "ExecuteValue",
                "For Each", "ForEachValue", "SQL", "ID"};
    }

    /**
     * The number of triggers in all tables of the database.
     */
    public static int getTotalDbCount(Database db) {
        // The database must not be null, or this throws NullPointerException.
        return db.getAllTriggers().size();
    }

    public boolean getFireOnDeleteFlag() {
        return fireOnDelete_;
    }

    public boolean getFireOnInsertFlag() {
        return fireOnInsert_;
    }

    public boolean getFireOnUpdateFlag() {
        return fireOnUpdate_;
    }

    public String getSql() {
        return sql_;
    }

    public boolean getExecBefore() {
        return execBefore_;
    }

    /**
     * "BEFORE" or "AFTER".
     */
    public String getExecWhenStr() {
        // False means the trigger runs after the event.
        return execBefore_ ? "BEFORE" : "AFTER";
    }

    public boolean getForEachRow() {
        return forEachRow_;
    }

    /**
     * "ROW" or "STATEMENT".
     */
    public String getForEachStr() {
        return forEachRow_ ? "ROW" : "STATEMENT";
    }

    @Override
    public String getName() {
        return name_;
    }

    @Override
    public void setName(String name) {
        name_ = name;
    }

    @Override
    public Table getTable() {
        return table_;
    }

    @Override
    public void setTable(Table table) {
        table_ = table;
    }

    @Override
    public ITableObj getDup() {
        // The copy has no table until it is added to one, which sets it.
        return new Trigger(name_, fireOnDelete_, fireOnInsert_, fireOnUpdate_, sql_, execBefore_, forEachRow_);
    }

    @Override
    public Collector getCollector() {
        // Null until the trigger is added to a table.
        return table_;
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
}
