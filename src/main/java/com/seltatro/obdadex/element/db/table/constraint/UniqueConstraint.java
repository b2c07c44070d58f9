package com.seltatro.obdadex.element.db.table.constraint;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ITableObj;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * A UNIQUE constraint of a table: a name and the names of its columns, in constraint order.
 */
public final class UniqueConstraint implements Identifiable, ITableObj {

    private String name_;

    private final List<String> colNames_;

    private Table table_ = null;

    public UniqueConstraint(String name, List<String> colNames) {
        name_ = name;
        // The list is copied, so later changes to the caller's list leave the constraint alone,
        // and renameColumn can edit this copy in place.
        colNames_ = new ArrayList<>(colNames);
    }

    public static String getClassName() {
        return "UniqueConstraint";
    }

    /**
     * The number of unique constraints in all tables of the database.
     */
    public static int getTotalDbCount(Database db) {
        int count = 0;
        for (Table table : db.getAllTables()) {
            count += table.getUniqueConstraints().size();
        }
        return count;
    }

    /**
     * A copy, in constraint order.
     */
    public List<String> getColNames() {
        return new ArrayList<>(colNames_);
    }

    /**
     * Whether the constraint uses the column; names are compared ignoring case.
     */
    public boolean contains(Column column) {
        // Matching ignores case, so a column named "ID" is found in a constraint on "id".
        return colNames_.stream().anyMatch(column.getName()::equalsIgnoreCase);
    }

    /**
     * Follows a rename of one of the constraint's columns.
     */
    public void renameColumn(String oldColNm, String newColNm) {
        // Order is kept and every entry equal to the old name (ignoring case) gets the new name;
        // an unknown old name leaves the list unchanged.
        colNames_.replaceAll(colNm -> colNm.equalsIgnoreCase(oldColNm) ? newColNm : colNm);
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
        // The duplicate has no table until setTable is called, and the constructor gives it its
        // own copy of the column names.
        return new UniqueConstraint(name_, colNames_);
    }

    @Override
    public Collector getCollector() {
        // The owning table is the collector; this is null until setTable is called.
        return table_;
    }

    @Override
    public String getMapName() {
        return getClassName();
    }

    @Override
    public String getDisplayClzNm() {
        return ResMgr.getAppResourceValue(Collector.DISPLAY_NAME_PATH + getMapName());
    }

    @Override
    public String getDisplayClzPlural() {
        return ResMgr.getAppResourceValue(Collector.DISPLAY_PLURAL_PATH + getMapName());
    }
}
