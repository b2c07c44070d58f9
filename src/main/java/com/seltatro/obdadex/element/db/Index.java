package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.db.index.IIndexColumn;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * An index of a table: a name, its columns in index order and the unique and clustered flags.
 */
public final class Index implements Identifiable, ITableObj {

    private String name_;

    private final List<IIndexColumn> indexColumns_;

    private final boolean clustered_;

    private final boolean unique_;

    private Table table_ = null;

    public Index(String name, List<IIndexColumn> indexColumns, boolean clustered, boolean unique) {
        name_ = name;
        // Copied, so later changes to the caller's list do not change the index.
        indexColumns_ = new ArrayList<>(indexColumns);
        clustered_ = clustered;
        unique_ = unique;
    }

    /**
     * A plain (not unique, not clustered) index on one column.
     */
    public Index(String name, Column column) {
        // The column itself serves as the index column and must not be null, since List.of rejects
        // null.
        this(name, List.<IIndexColumn>of(column), false, false);
    }

    public static String getClassName() {
        return "Index";
    }

    /**
     * The number of indexes in all tables of the database.
     */
    public static int getTotalDbCount(Database db) {
        // Recounted across all tables on each call.
        return db.getAllIndexes().size();
    }

    /**
     * A copy, in index order, so changing it does not change this index.
     */
    public List<IIndexColumn> getIndexColumns() {
        return new ArrayList<>(indexColumns_);
    }

    /**
     * The columns as written in the index DDL, comma separated, e.g. "last_nm, first_nm".
     */
    public String getIndexColumnDdlTextsCSV() {
        // An index with no columns gives an empty string.
        return indexColumns_.stream().map(IIndexColumn::getInIndexDdl).collect(Collectors.joining(", "));
    }

    public boolean getUnique() {
        return unique_;
    }

    public boolean getClusteredFlag() {
        return clustered_;
    }

    /**
     * Puts the new column where the index held the column named oldColNm, after the table
     * replaced or renamed that column.
     */
    void replaceColumn(String oldColNm, IIndexColumn newColumn) {
        // Matched on custom text ignoring case, and every matching entry is replaced.
        indexColumns_.replaceAll(column -> column.getCustomText().equalsIgnoreCase(oldColNm) ? newColumn : column);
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

    /**
     * The copy shares the column objects and has no table set.
     */
    @Override
    public ITableObj getDup() {
        // The constructor copies the list, so the copy's column order is independent of this
        // index.
        return new Index(name_, indexColumns_, clustered_, unique_);
    }

    @Override
    public Collector getCollector() {
        // The owning table is the collector; null until setTable.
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
