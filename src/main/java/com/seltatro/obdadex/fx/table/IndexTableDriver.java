/*
 * Adapts the Index objects held by a Table's collector to a grid: getDataMatrix turns each index
 * into a row of name, column list, unique flag, clustered flag and a second copy of the name, and
 * buildObject turns an edited row back into a new Index. Every method reads the same collector and
 * class-name key, so after setCollector swaps the collector, every later call reads from the new
 * one. The copy of the name goes to the hidden, read-only ID column, so buildObject can still find
 * the index after the user has edited the Name cell.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>IndexTableDriver</code> controls how the <code>Index</code> objects are shown and edited in a table
 */
public final class IndexTableDriver
                    implements ITableDriver {
    /**
     * Holds the <code>Collector</code> for the <code>Table</code>
     */
    private Collector collector_;
    /**
     * Holds the <code>String</code> used to key the collection
     */
    private String className_;

    /**
     * Constructor
     * @param table The <code>Table</code> which contains the <code>Index</code> objects
     */
    public IndexTableDriver(Table table) {
        // The Table itself is passed as the collector, so its indexes are the rows this driver
        // shows.
        this.setCollector(table);
        this.className_ = Index.getClassName();
    }

    /**
     * Sets the 'active' <code>Collector</code>
     * @param collector The active collector
     */
    public void setCollector(Collector collector) {
        this.collector_ = collector;
    }

    public Object[][] getDataMatrix() {
        // One row per index stored under the Index class name, and one column per header; the five
        // cells filled below must line up with the five headers.
        Object[][] matrix = new Object[this.collector_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Index index;
        for(Iterator it = this.collector_.values(this.className_).iterator(); it.hasNext(); row++) {
            index = (Index) it.next();
            int col = 0;
            matrix[row][col++] = index.getName();
            matrix[row][col++] = index.getIndexColumnDdlTextsCSV();
            // The flags are boxed as Boolean because buildObject casts the Unique and Clustered
            // cells back to Boolean.
            matrix[row][col++] = new Boolean(index.getUnique());
            matrix[row][col++] = new Boolean(index.getClusteredFlag());
            // The name is written again for the hidden ID column, which keeps the name from before
            // any edit of the Name cell.
            matrix[row][col++] = index.getName();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"Name","Columns","Unique","Clustered","ID"};
        return headers;
    }

    public List getUneditableColumns(){
        List list = new ArrayList();
        // Columns is display-only, so buildObject takes the column list from the stored index
        // instead of from this cell.
        list.add("Columns");
        list.add("ID");
        return list;
    }

    public List getHiddenColumns() {
        List list = new ArrayList();
        list.add("ID");
        return list;
    }

    public int getViewPortRows() {
        return 6;
    }

    public Identifiable buildObject(Map data) throws Exception {
        String id = (String) data.get("ID");
        // The ID cell must name an index that is already in the collector under the Index class
        // name.
        Index oldIndex  = (Index) this.collector_.get(this.className_, id);
        List columnNames = oldIndex.getIndexColumns(); //currently, the GUI does not allow the user to edit the Columns hence carry over the old one
        Index newIndex=null;
        // The constructor takes the clustered flag before the unique flag, which is the reverse of
        // the column order.
        newIndex = new Index((String)data.get("Name"),columnNames,((Boolean)data.get("Clustered")).booleanValue(),((Boolean)data.get("Unique")).booleanValue());
        // A new object is returned, and the stored index is not changed here.
        return newIndex;
    }

    public Collector getCollector() {
        return this.collector_;
    }

    public String getIdfClassName() {
        return this.className_;
    }


    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }

    public String getDisplayName() {
        return this.collector_.getDisplayName(this.className_);
    }
    public String getDisplayPlural() {
        return this.collector_.getDisplayPlural(this.className_);
    }
    public Map getCustomCellRenderers() {
        return new HashMap();
    }
    public Map getCustomCellEditors() {
        return new HashMap();
    }
}
