package com.seltatro.obdadex.element.db.index;

/**
 * An item of an index's column list.
 */
public interface IIndexColumn {

    /**
     * The text of this item in the index DDL, e.g. the column name.
     */
    public String getInIndexDdl();

    /**
     * The name of this item, e.g. the column name.
     */
    public String getCustomText();
}
