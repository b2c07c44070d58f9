package com.seltatro.obdadex.element.db;

/**
 * An object that lives in a Table: a column, index, trigger or unique constraint.
 */
public interface ITableObj {

    /**
     * Null for a copy made by getDup until it is set on a table.
     */
    public Table getTable();

    public void setTable(Table table);

    /**
     * Returns a copy of this object; the copy has no table set.
     */
    public ITableObj getDup();
}
