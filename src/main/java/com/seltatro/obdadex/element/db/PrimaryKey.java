package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.Identifiable;

import java.util.ArrayList;
import java.util.List;

/**
 * The PRIMARY KEY of a table: a name and the key's column names in key order. A table holds at
 * most one, set through Table.setPrimaryKey (or Table.set, as a Settable).
 */
public final class PrimaryKey implements Identifiable {

    private String name_;

    private final ArrayList<String> keyColumnNames_;

    public PrimaryKey(String name, List colNames) {
        name_ = name;
        // Copied, so the caller's list can change without changing the key.
        keyColumnNames_ = new ArrayList<>(colNames);
    }

    public static String getClassName() {
        return "PrimaryKey";
    }

    /**
     * The short form used as a grid header.
     */
    public static String getClassAbbr() {
        return "PK";
    }

    /**
     * A copy, in key order, so changing it does not change this key.
     */
    public ArrayList<String> getKeyColumnNames() {
        return new ArrayList<>(keyColumnNames_);
    }

    /**
     * Names are compared ignoring case, as the table's column lookup does.
     */
    public boolean containsColumnName(String colNm) {
        return getColumnPos(colNm) > -1;
    }

    /**
     * The zero based position of the column in the key, or -1 when it is not in the key.
     */
    public int getColumnPos(String colNm) {
        // The first match wins. With key (id, line_no), "LINE_NO" gives 1 and "id" gives 0.
        for (int i = 0; i < keyColumnNames_.size(); i++) {
            // A null name matches nothing, giving -1.
            if (keyColumnNames_.get(i).equalsIgnoreCase(colNm)) {
                return i;
            }
        }
        return -1;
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
