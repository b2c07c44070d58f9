/*
 * Adapts the Trigger objects of a Table to a grid and builds a new Trigger from an edited row. The
 * column names come from Trigger itself, while the row layout and the edit rules are set here.
 * Timing and row scope each appear twice: once as readable text and once as a hidden Boolean that
 * buildObject reads back. setCollector can swap the collector, and every later call reads from the
 * new one.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>TriggerTableDriver</code> controls how the <code>Trigger</code> objects are shown and edited in a table
 */
public final class TriggerTableDriver implements ITableDriver{
    private Collector collector_; //Collector for the <code>Trigger</code>
    private String className_; //The class name

    /**
     * Constructor
     * @param table The <code>Table</code> instance which contains the <code>Trigger</code> objects
     */
    public TriggerTableDriver(Table table) {
        // The Table itself is passed as the collector, so its triggers are the rows this driver
        // shows.
        this.setCollector(table);
        this.className_ = Trigger.getClassName();
    }

    /**
     * Sets the 'active' <code>Collector</code>
     * @param collector The active collector
     */
    public void setCollector(Collector collector) {
        this.collector_ = collector;
    }
    public Object[][] getDataMatrix() {
        // Ten cells are written per row, so Trigger's headers must have at least ten entries, in
        // the order the cells are written below.
        Object[][] matrix = new Object[this.collector_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Trigger trig;
        for(Iterator it = this.collector_.values(this.className_).iterator(); it.hasNext(); row++) {
            trig = (Trigger) it.next();
            int col = 0;
            matrix[row][col++] = trig.getName();
            matrix[row][col++] = new Boolean(trig.getFireOnDeleteFlag());
            matrix[row][col++] = new Boolean(trig.getFireOnInsertFlag());
            matrix[row][col++] = new Boolean(trig.getFireOnUpdateFlag());
            // Execute shows the text of when the trigger runs, and the next cell holds the Boolean
            // before flag that buildObject reads as ExecuteValue.
            matrix[row][col++] = trig.getExecWhenStr();
            matrix[row][col++] = new Boolean(trig.getExecBefore());
            // For Each works the same way: text for display, followed by the Boolean row flag that
            // buildObject reads as ForEachValue.
            matrix[row][col++] = trig.getForEachStr();
            matrix[row][col++] = new Boolean(trig.getForEachRow());
            matrix[row][col++] = trig.getSql();
            // The name is repeated for the hidden ID column.
            matrix[row][col++] = trig.getName();
        }
        return matrix;
    }


    public Object[] getHeaders() {
        String headers[] = Trigger.getTableHeaders();
        return headers;
    }


    /**
     * Only Name and the three firing flags remain editable; timing, row scope and SQL come back
     * from their cells unchanged.
     */
    public List getUneditableColumns(){
        List list = new ArrayList();
        list.add("Execute");
        list.add("For Each");
        list.add("ExecuteValue");
        list.add("ForEachValue");
        list.add("SQL");
        list.add("ID");
        return list;
    }
    public List getHiddenColumns() {
        List list = new ArrayList();
        list.add("ExecuteValue");
        list.add("ForEachValue");
        list.add("ID");
        return list;
    }
    /**
     * Returns false in every case, whatever rows the table holds.
     */
    public boolean getConfirmRemoveFlag()
    {
          return false;
    }

    public int getViewPortRows() {
        return 6;
    }

    public Identifiable buildObject(Map data) throws Exception {
        Trigger newTrigger=null;
        // Cells are read by header name, so On Delete, On Insert, On Update, SQL, ExecuteValue and
        // ForEachValue must all be among Trigger's headers; the constructor takes SQL before the
        // two Boolean value flags.
        newTrigger = new Trigger(
                            (String)data.get("Name"),
                            ((Boolean)data.get("On Delete")).booleanValue(),
                            ((Boolean)data.get("On Insert")).booleanValue(),
                            ((Boolean)data.get("On Update")).booleanValue(),
                            (String)data.get("SQL"),
                            ((Boolean)data.get("ExecuteValue")).booleanValue(),
                            ((Boolean)data.get("ForEachValue")).booleanValue()
                            );
        // A new Trigger is returned, and the stored one is not changed here.
        return newTrigger;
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
