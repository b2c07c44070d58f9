/*
 * Adapts the Sequence objects of a Schema to a grid and builds a new Sequence from an edited row.
 * The schema provides the rows, keyed by the Sequence class name, and is also the collector handed
 * to callers. Name, start and comment can be edited, while increment is shown but read-only.
 * buildObject checks the values before building, so an invalid row throws instead of producing an
 * object.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>SequenceTableDriver</code> controls how the <code>Sequence</code> objects are shown and edited in a table
 */
public final class SequenceTableDriver
                   implements ITableDriver {
    private Schema schema_; //The <code>Schema</code> instance which contains the <code>Sequence</code>
    private String className_; //The class name for the <code>Sequence</code>

    /**
     * Constructor
     * @param schema The instance of the <code>Schema</code> which contains the <code>Sequence</code> objects
     */
    public SequenceTableDriver(Schema schema) {
        this.schema_ = schema;
        this.className_ = Sequence.getClassName();
    }

    public Object[][] getDataMatrix() {
        // Five cells are written per row, matching the five headers; the name is repeated for the
        // hidden ID.
        Object[][] matrix = new Object[this.schema_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Sequence sequence;
        for(Iterator it = this.schema_.values(this.className_).iterator(); it.hasNext(); row++) {
            sequence = (Sequence) it.next();
            int col = 0;
            matrix[row][col++] = sequence.getName();
            // Increment is boxed as Integer and Start as Long because buildObject casts these
            // cells back to exactly those types.
            matrix[row][col++] = new Integer(sequence.getIncrement());
            matrix[row][col++] = new Long(sequence.getStart().longValue());
            matrix[row][col++] = sequence.getComment();
            matrix[row][col++] = sequence.getName();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"Name","Increment","Start","Comment","ID"};
        return headers;
    }

    public List getUneditableColumns(){
        List list = new ArrayList();
        // Increment is read-only, so buildObject passes on the stored increment unchanged.
        list.add("Increment");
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
        Sequence newSequence=null;
        String nm = (String) data.get("Name");
        int incr = ((Integer)data.get("Increment")).intValue();
        long start = ((Long)data.get("Start")).longValue();
        ITestResult result=null;
        // Name, increment and start are checked together before anything is built; a failure
        // throws with the test's detail as the message.
        result = Sequence.checkValues(nm,incr,start);
        if(result.getPassed() == false)
                throw new Exception(result.getDetail());
        // A new Sequence is returned, and the stored one is not changed here.
        newSequence = new Sequence(nm,incr,start,(String)data.get("Comment"));
        return newSequence;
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
        // front; otherwise it is used as is.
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
