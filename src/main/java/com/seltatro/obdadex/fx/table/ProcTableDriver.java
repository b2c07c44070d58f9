/*
 * Adapts the Proc objects of a Schema to a grid and builds a Proc from an edited row. The schema
 * serves both as the source of rows and as the collector returned to callers, and it is keyed by
 * the Proc class name. Comment is the only column that is both visible and editable. The source
 * text travels in a hidden Src cell, so buildObject can carry it into the new Proc.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>ProcTableDriver</code> controls how the <code>Proc</code> objects are shown and edited in a table
 */
public final class ProcTableDriver
                   implements ITableDriver {
    private Schema schema_; //The <code>Schema</code> instance which contains the <code>Proc</code>
    private String className_; //The class name for the <code>Proc</code>

    /**
     * Constructor
     * @param schema The instance of the <code>Schema</code> which contains the <code>Proc</code> objects
     */
    public ProcTableDriver(Schema schema) {
        this.schema_ = schema;
        this.className_ = Proc.getClassName();
    }

    public Object[][] getDataMatrix() {
        // Four cells are written per row, matching the four headers; the name appears twice, the
        // second time for the hidden ID.
        Object[][] matrix = new Object[this.schema_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Proc proc;
        for(Iterator it = this.schema_.values(this.className_).iterator(); it.hasNext(); row++) {
            proc = (Proc) it.next();
            int col = 0;
            matrix[row][col++] = proc.getName();
            matrix[row][col++] = proc.getSource();
            matrix[row][col++] = proc.getComment();
            matrix[row][col++] = proc.getName();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"Name","Src","Comment","ID"};
        return headers;
    }

    /**
     * Name is read-only, so the Name cell that buildObject reads still holds the stored name.
     */
    public List getUneditableColumns(){
        List list = new ArrayList();
        list.add("Src");
        list.add("Name");
        list.add("ID");
        return list;
    }
    public List getHiddenColumns() {
        List list = new ArrayList();
        list.add("Src");
        list.add("ID");
        return list;
    }

    public int getViewPortRows() {
        return 6;
    }

    public Identifiable buildObject(Map data) throws Exception {
        Proc newProc = null;
        String nm=null;
        nm = (String)data.get("Name");

        // The constructor takes source, then comment, then name, which differs from the column
        // order.
        newProc = new Proc((String)data.get("Src"),(String)data.get("Comment"),nm);
        return newProc;
    }

    public Collector getCollector() {
        return this.schema_;
    }
    public String getIdfClassName() {
        return this.className_;
    }


    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }
    public String getDisplayName() {
        return this.schema_.getDisplayName(this.className_);
    }

    public String getDisplayPlural() {
        // When the database has several schemas, the plural gets the schema name and a space in
        // front, so schema sales gives "sales " plus the plural; with one schema there is no
        // prefix.
        String schPrefix = (this.schema_.getDatabaseHasManySchemas()) ? (this.schema_.getName()+" ") : "";
        return schPrefix + this.schema_.getDisplayPlural(this.className_);
    }

    public Map getCustomCellRenderers() {
        return new HashMap();
    }

    public Map getCustomCellEditors() {
        return new HashMap();
    }
}
