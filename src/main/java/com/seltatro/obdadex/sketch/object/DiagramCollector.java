package com.seltatro.obdadex.sketch.object;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.Glyph;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Holds what is placed on one diagram: its glyphs (table glyphs and the like, keyed by glyph name)
 * and, as a Collector, its notes and zones (keyed by the Note and Zone class names, then by item
 * name). Items keep the order they were added in.
 */
public class DiagramCollector implements Collector {
    private final Diagram diagram_;
    private final Map<String, Glyph> glyphs_ = new LinkedHashMap<>();
    private final Map<String, Map<String, Identifiable>> items_ = new LinkedHashMap<>();

    public DiagramCollector(Diagram diagram) {
        diagram_ = diagram;
        // Only these two maps exist. For any other map name, add and updateItem fail, remove and
        // rename do nothing, and the read methods give null, zero or empty.
        items_.put(Note.getClassName(), new LinkedHashMap<>());
        items_.put(Zone.getClassName(), new LinkedHashMap<>());
    }

    // === glyphs ===========================

    /**
     * A glyph with the name of one already held replaces it.
     */
    public void addGlyph(Glyph glyph) {
        // LinkedHashMap keeps a replaced key in its old place in the order.
        glyphs_.put(glyph.getName(), glyph);
    }

    public Glyph getGlyph(String glyphNm) {
        return glyphs_.get(glyphNm);
    }

    public void removeGlyph(String glyphNm) {
        glyphs_.remove(glyphNm);
    }

    public void removeTableGlyph(TableGlyph tableGlyph) {
        // Removes the first entry, in added order, whose glyph equals tableGlyph, whatever its
        // key.
        glyphs_.values().remove(tableGlyph);
    }

    /**
     * Table glyphs are named by their table's dot note, for example "app.users".
     */
    public TableGlyph getTableGlyph(String tableDotNote) {
        Glyph glyph = glyphs_.get(tableDotNote);
        // Also null when the name belongs to a glyph that is not a table glyph.
        return glyph instanceof TableGlyph ? (TableGlyph) glyph : null;
    }

    /**
     * A new list, in the order the glyphs were added.
     */
    public List<Glyph> getGlyphs() {
        return new ArrayList<>(glyphs_.values());
    }

    // === Collector: notes and zones ===========================

    /**
     * An item without a name is given the first free name of the form "note_1" or "zone_1".
     */
    @Override
    public ITestResult add(Identifiable idf) {
        Map<String, Identifiable> map = getMap(idf.getMapName());
        if (map == null) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.type.unknown") + " " + idf.getMapName());
        }
        // An empty or invalid name is replaced before the duplicate check, so a generated name
        // passes that check too.
        if (!Validator.isStringValid(idf.getName())) {
            idf.setName(getFreeName(map, idf.getMapName()));
        }
        ITestResult dupResult = checkDuplicateName(idf.getMapName(), idf.getName());
        if (dupResult != null) {
            return dupResult;
        }
        map.put(idf.getName(), idf);
        return new DataEntryResult();
    }

    private String getFreeName(Map<String, Identifiable> map, String mapNm) {
        // For example, with "note_1" and "note_3" taken, a new note gets "note_2", so gaps are
        // reused first.
        String prefix = mapNm.toLowerCase() + "_";
        int i = 1;
        while (map.containsKey(prefix + i)) {
            i++;
        }
        return prefix + i;
    }

    /**
     * The new item takes the old item's place in the order.
     */
    @Override
    public ITestResult updateItem(Identifiable oldIdf, Identifiable newIdf) {
        Map<String, Identifiable> map = getMap(oldIdf.getMapName());
        if (map == null || !map.containsKey(oldIdf.getName())) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.item.missing") + " " + oldIdf.getName());
        }
        // A same-name update skips the duplicate check, which would otherwise find the old item
        // itself.
        boolean isRename = !oldIdf.getName().equals(newIdf.getName());
        if (isRename && map.containsKey(newIdf.getName())) {
            // Never null here, since the new name is already in the map.
            return checkDuplicateName(newIdf.getMapName(), newIdf.getName());
        }
        replace(map, oldIdf.getName(), newIdf);
        return new DataEntryResult();
    }

    /**
     * The map is rebuilt so the entry keeps its place. A plain remove and put would move it to the
     * end.
     */
    private void replace(Map<String, Identifiable> map, String oldNm, Identifiable newIdf) {
        Map<String, Identifiable> newMap = new LinkedHashMap<>();
        for (Map.Entry<String, Identifiable> entry : map.entrySet()) {
            if (entry.getKey().equals(oldNm)) {
                newMap.put(newIdf.getName(), newIdf);
            } else {
                newMap.put(entry.getKey(), entry.getValue());
            }
        }
        // The same map object is refilled because items_ holds it.
        map.clear();
        map.putAll(newMap);
    }

    @Override
    public void remove(String displayClzNm, String bosNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        if (map != null) {
            map.remove(bosNm);
        }
    }

    @Override
    public void rename(Identifiable id, String displayClzNm, String newNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        // Acts only when the held item is this very object, compared by identity and not by
        // equals.
        if (map != null && map.get(id.getName()) == id) {
            String oldNm = id.getName();
            // The name must be set before replace, which keys the entry by newIdf.getName().
            id.setName(newNm);
            replace(map, oldNm, id);
        }
    }

    @Override
    public Identifiable get(String displayClzNm, String bosNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        return map == null ? null : map.get(bosNm);
    }

    @Override
    public int size(String displayClzNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        return map == null ? 0 : map.size();
    }

    @Override
    public List values(String displayClzNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        // A new list in added order. Changing it does not change the collector.
        return map == null ? new ArrayList() : new ArrayList<>(map.values());
    }

    @Override
    public Set<String> getKeys(String displayClzNm) {
        Map<String, Identifiable> map = getMap(displayClzNm);
        // The keys come back sorted by name, unlike values, which keeps the added order.
        return map == null ? new TreeSet<>() : new TreeSet<>(map.keySet());
    }

    @Override
    public boolean contains(String displayClz, String key) {
        Map<String, Identifiable> map = getMap(displayClz);
        return map != null && map.containsKey(key);
    }

    @Override
    public String getDisplayName(String displayClzNm) {
        return ResMgr.getAppResourceValue(DISPLAY_NAME_PATH + displayClzNm);
    }

    @Override
    public String getDisplayPlural(String displayClzNm) {
        return ResMgr.getAppResourceValue(DISPLAY_PLURAL_PATH + displayClzNm);
    }

    /**
     * Returns null when the name is free, otherwise a failed result naming the duplicate.
     */
    @Override
    public ITestResult checkDuplicateName(String displayClzNm, String bosNm) {
        // An unknown class has no map, so every name counts as free.
        if (contains(displayClzNm, bosNm)) {
            return new DataEntryResult(false, ResMgr.getAppResourceValue("err.collector.name.duplicate") + " " + bosNm);
        }
        return null;
    }

    private Map<String, Identifiable> getMap(String displayClzNm) {
        return items_.get(displayClzNm);
    }

    /**
     * The collector is mapped under the Diagram class name and named after its diagram.
     */
    @Override
    public String getMapName() {
        return Diagram.getClassName();
    }

    @Override
    public String getName() {
        return diagram_.getName();
    }

    @Override
    public void setName(String name) {
        diagram_.setName(name);
    }
}
