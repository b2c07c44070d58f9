/*
 * Supplies a table view of the views held in a Schema. getDataMatrix turns each view into a row
 * whose cells follow the column order of getHeaders. getHiddenColumns and getUneditableColumns
 * refer to those same header strings, and buildObject turns a row map keyed by them back into a
 * new View. The schema is both the data source and the Collector handed back to the table, and its
 * display names label the table.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ViewTableDriver implements ITableDriver
{
    public ViewTableDriver(Schema schema){
        super();
        schema_=schema;
        className_ = View.getClassName();
    }

    @Override
    public Object[][] getDataMatrix(){
        // The row count comes from schema_.size, so it must equal the number of views the iterator
        // yields. More views would overrun the array, and fewer would leave null rows at the end.
        Object[][] matrix = new Object[schema_.size(className_)][this.getHeaders().length];
        int row = 0;

        for(Iterator itView = schema_.values(className_).iterator(); itView.hasNext();)
        {
            View view = (View)itView.next();
            int col = 0;
            matrix[row][col++] = view.getName();
            matrix[row][col++] = view.getSql();
            // The ID column repeats the view name; it is hidden and read-only.
            matrix[row][col++] = view.getName();
            row++;
        }
        return matrix;
    }

    @Override
    public Object[] getHeaders(){
        String[] headers = {"Name","SQL","ID"};
        return headers;
    }

    @Override
    public List getUneditableColumns() {
        List list = new ArrayList();
        list.add("ID");
        list.add("SQL");
        return list;
    }

    @Override
    public List getHiddenColumns() {
        List list = new ArrayList();
        list.add("ID");
        return list;
    }

    @Override
    public int getViewPortRows(){
        return 6;
    }

    @Override
    public Identifiable buildObject(Map data) throws Exception{
        View newView = null;
        // Only the Name and SQL entries are read, and a key absent from the map passes null to the
        // View constructor.
        newView = new View((String) data.get("Name"),(String) data.get("SQL"));
        return newView;
    }

    @Override
    public Collector getCollector(){
        return schema_;
    }

    @Override
    public String getIdfClassName(){
        return className_;
    }

    @Override
    public DataEditor getDataEditor(Identifiable currentIdf){
        return null;
    }

    @Override
    public String getDisplayName(){
        return schema_.getDisplayName(className_);
    }

    @Override
    public String getDisplayPlural(){
        // When the database has many schemas, the schema name and a space are prefixed. For
        // example, schema "sales" gives "sales " followed by the plural name.
        String schPrefix = schema_.getDatabaseHasManySchemas() ? schema_.getName() + " " : "";
        return schPrefix + schema_.getDisplayPlural(className_);
    }

    /**
     * No custom cell renderers are used.
     * @return an empty HashMap
     */
    @Override
    public Map getCustomCellRenderers(){
        return new HashMap();
    }

    /**
     * No custom cell editors are used.
     * @return an empty HashMap
     */
    @Override
    public Map getCustomCellEditors(){
        return new HashMap();
    }

    private Schema schema_;
    private String className_;
}
