package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.ResMgr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * The item maps behind the Collector methods of Database, Schema and Table: one map per map name
 * (e.g. "Table", "View"), each keyed by item name ignoring case, as ColumnMap is.
 */
final class CollectorMaps {

    /**
     * LinkedHashMap keeps the map names in the order given. The maps are raw TreeMaps so that a
     * ColumnMap can stand in for one.
     */
    private final Map<String, TreeMap> maps_ = new LinkedHashMap<>();

    CollectorMaps(String... mapNames) {
        for (String mapNm : mapNames) {
            // Case-insensitive keys, so "Orders" and "orders" name the same item.
            maps_.put(mapNm, new TreeMap(String.CASE_INSENSITIVE_ORDER));
        }
    }

    /**
     * Table keeps its columns in a ColumnMap, which also holds the user's column order.
     */
    void setMap(String mapNm, TreeMap map) {
        maps_.put(mapNm, map);
    }

    ITestResult add(Identifiable idf) {
        // The item's own map name picks the map. An unknown name fails and never creates a new
        // map.
        TreeMap map = maps_.get(idf.getMapName());
        if (map == null) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.type.unknown") + " " + idf.getMapName());
        }
        // On a duplicate nothing is put, and the failed result is returned.
        ITestResult dupResult = checkDuplicateName(idf.getMapName(), idf.getName());
        if (dupResult.getPassed()) {
            map.put(idf.getName(), idf);
        }
        return dupResult;
    }

    /**
     * The new item takes the old one's place; a ColumnMap keeps it in the old column position.
     */
    ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
        TreeMap map = maps_.get(oldIdf.getMapName());
        if (map == null || !map.containsKey(oldIdf.getName())) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.item.missing") + " " + oldIdf.getName());
        }
        // A change of case only, e.g. "orders" to "Orders", skips the check, which would otherwise
        // find the old item itself.
        if (!oldIdf.getName().equalsIgnoreCase(newIdf.getName())) {
            ITestResult dupResult = checkDuplicateName(newIdf.getMapName(), newIdf.getName());
            if (!dupResult.getPassed()) {
                return dupResult;
            }
        }
        if (map instanceof ColumnMap) {
            ((ColumnMap) map).updateIdf(oldIdf, newIdf);
        } else {
            // Remove then put. A TreeMap put on an equal key keeps the old key's spelling, so a
            // case-only rename would otherwise leave the old spelling stored.
            map.remove(oldIdf.getName());
            map.put(newIdf.getName(), newIdf);
        }
        return new DataEntryResult(true);
    }

    void remove(String mapNm, String nm) {
        TreeMap map = maps_.get(mapNm);
        if (map != null) {
            map.remove(nm);
        }
    }

    /**
     * Renames the item in place; a column keeps its position.
     */
    void rename(Identifiable idf, String oldNm, String newNm) {
        TreeMap map = maps_.get(idf.getMapName());
        // The column position is read before the column is taken out, and restored after the put.
        int colPos = (map instanceof ColumnMap) ? ((ColumnMap) map).getColumnPos(idf) : -1;
        map.remove(oldNm);
        // The name is set before the put, so the stored key and the item's name agree.
        idf.setName(newNm);
        map.put(newNm, idf);
        if (colPos > -1) {
            ((ColumnMap) map).setColumnPostion((Column) idf, colPos);
        }
    }

    Identifiable get(String mapNm, String nm) {
        // contains guards first, so an unknown map or a null name returns null instead of reaching
        // the case-insensitive comparator with null.
        return contains(mapNm, nm) ? (Identifiable) maps_.get(mapNm).get(nm) : null;
    }

    int size(String mapNm) {
        TreeMap map = maps_.get(mapNm);
        return (map != null) ? map.size() : 0;
    }

    /**
     * A new list, in name order (columns in their user order).
     */
    List values(String mapNm) {
        TreeMap map = maps_.get(mapNm);
        // An unknown map name gives an empty list, never null.
        return (map != null) ? new ArrayList(map.values()) : new ArrayList();
    }

    /**
     * The item names as they are spelled, in the order of values.
     */
    Set<String> getKeys(String mapNm) {
        Set<String> keys = new LinkedHashSet<>();
        for (Object idf : values(mapNm)) {
            keys.add(((Identifiable) idf).getName());
        }
        return keys;
    }

    boolean contains(String mapNm, String nm) {
        TreeMap map = maps_.get(mapNm);
        // A null name is never contained.
        return map != null && nm != null && map.containsKey(nm);
    }

    /**
     * Passes when the name is free, so callers test getPassed.
     */
    ITestResult checkDuplicateName(String mapNm, String nm) {
        if (contains(mapNm, nm)) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.name.duplicate") + " " + nm);
        }
        return new DataEntryResult(true);
    }

    static String getDisplayName(String mapNm) {
        return ResMgr.getAppResourceValue(Collector.DISPLAY_NAME_PATH + mapNm);
    }

    static String getDisplayPlural(String mapNm) {
        return ResMgr.getAppResourceValue(Collector.DISPLAY_PLURAL_PATH + mapNm);
    }

    /**
     * Names must not be empty, and must hold no dot, since dot notes (schema.table) split on it.
     */
    static ITestResult checkName(String nm) {
        // A name of only whitespace counts as empty.
        if (nm == null || nm.trim().isEmpty()) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.name.empty"));
        }
        if (nm.contains(".")) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.name.has.dot") + " " + nm);
        }
        return new DataEntryResult(true);
    }
}
