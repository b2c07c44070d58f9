package com.seltatro.obdadex.element.db;

import com.seltatro.obdadex.element.id.Identifiable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * A sortable column map. Largely based on TreeMap, additionally keeps the
 * user-defined sort of columns.
 */
public final class ColumnMap extends TreeMap {

    /**
     * Holds the Column objects in user order. The TreeMap keys compare names case-insensitively,
     * and getColumnPos matches names the same way, so the map and the list agree on identity.
     */
    private List sortedList_ = new ArrayList();

    private boolean useManualSort_ = true;
    private boolean manualSortInitialized_ = false;

    public ColumnMap() {
        super(String.CASE_INSENSITIVE_ORDER);
    }

    /**
     * The list is stored by reference, so later put and remove calls also change the caller's
     * list.
     */
    public void setSortedList(List sortedList) {
        sortedList_ = sortedList;
        manualSortInitialized_ = true; // set up
    }

    public void setUseManualSort(boolean useManualSort) {
        useManualSort_ = useManualSort;

        // build the sorted list on first use
        if (useManualSort_ && !manualSortInitialized_) {
            initManualSortList();
        }
    }

    public boolean getUseManualSort() {
        return useManualSort_;
    }

    private void initManualSortList() {
        sortedList_ = new ArrayList(values());
        manualSortInitialized_ = true;
    }

    /**
     * Update an identifiable (Column, Index, etc). The old identifiable is
     * removed, so the new identifiable will be inserted so the position matches
     * the old identifiable.
     *
     * @param oldIdf
     * @param newIdf
     */
    public void updateIdf(Identifiable oldIdf, Identifiable newIdf) {
        // The new identifiable is inserted before the old one is removed, so it takes the old
        // index. For example, replacing b in [a, b, c] gives [a, b2, b, c] and then [a, b2, c].
        // Both arguments must be Columns.
        int oldPos = getColumnPos((Column) oldIdf);
        if (oldPos > -1) {
            sortedList_.add(oldPos, newIdf);
        } else {
            sortedList_.add(newIdf);
        }

        // remove old identifiable, add new
        sortedList_.remove(oldIdf);
        put(newIdf.getName(), newIdf);
        if (!oldIdf.getName().equalsIgnoreCase(newIdf.getName())) {
            remove(oldIdf.getName());
        }
    }

    /**
     * Allows for the changing of a column's position.
     *
     * @param column
     * @param newPos zero based
     */
    void setColumnPostion(Column column, int newPos) {
        // newPos is counted in the list before the column is removed. Moving a in [a, b, c, d] to
        // 3 gives [b, c, a, d], and moving d to 1 gives [a, d, b, c].
        int currentPos = getColumnPos(column);
        int effectiveNewPos = newPos;

        // minus 1 if above old position
        boolean newIsAfter = newPos > currentPos;
        if (newIsAfter) {
            effectiveNewPos = newPos - 1;
        }

        String key = column.getName();

        // add the column in its new position id list
        remove(key);
        sortedList_.add(effectiveNewPos, column);
        // super.put skips the list handling in put, because the column has already been placed in
        // the list.
        super.put(key, column);
    }

    //override 
    public Object put(Object key, Object value) {
        // Values must be Columns. A column whose name matches an entry, ignoring case, replaces
        // that entry in place; any other column is appended.
        Object obj = super.put(key, value);

        // now add to the sorted list, checking if this column is already there and its position
        int oldPos = getColumnPos(value);
        if (oldPos > -1) {
            sortedList_.remove(oldPos);
            // sorted
            sortedList_.add(oldPos, value);
        } else {
            sortedList_.add(value);
        }

        return obj;
    }

    //override
    public Object remove(Object key) {
        // A missing key gives null, and removing null from the list leaves it unchanged.
        Object obj = super.remove(key);
        sortedList_.remove(obj);
        return obj;
    }

    //override
    public Set keySet() {
        // Returns a new set in manual order, so changes to it do not affect the map. values, in
        // contrast, returns the live list.
        if (getUseManualSort()) {
            Set sortedSet = new LinkedHashSet();
            Iterator it = sortedList_.iterator();
            while (it.hasNext()) {
                Column column = (Column) it.next();
                sortedSet.add(column.getName());
            }
            return sortedSet;
        }
        return super.keySet();
    }

    //override
    public int size() {
        if (getUseManualSort()) {
            return sortedList_.size();
        }
        return super.size();
    }

    public Collection values() {
        if (getUseManualSort()) {
            return sortedList_;
        }
        return super.values();
    }

    /**
     * Gets the position (zero based) of the column in the sorted list, or -1
     * if it is not there. Names are compared case-insensitively.
     */
    public int getColumnPos(Object colObj) {
        // If several names match, the last position wins.
        int pos = -1, count = 0;
        String findName = ((Column) colObj).getName();
        Iterator it = sortedList_.iterator();
        while (it.hasNext()) {
            String name = ((Column) it.next()).getName();
            if (findName.equalsIgnoreCase(name)) {
                pos = count;
            }
            count = count + 1;
        }
        return pos;
    }
}
