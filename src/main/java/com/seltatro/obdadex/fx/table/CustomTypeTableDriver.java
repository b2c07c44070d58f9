/*
 * Shows the custom types of a schema, with the schema serving as the collector. Each row holds the
 * numeric id, name, notes and a hidden ID. buildObject creates a new CustomType from the row
 * alone, reusing the numeric id carried in the hidden column.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.object.CustomType;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomTypeTableDriver implements ITableDriver{
	private Schema schema_;

    private String className_;

    /**
     * Header of the hidden, uneditable numeric-id cell. It lets buildObject rebuild the type with
     * its original id.
     */
    private final static String HD_INT_ID = "Int Id";

    public CustomTypeTableDriver(Schema schema){
        schema_ = schema;
        className_ = CustomType.getClassName();
    }

    public Object[][] getDataMatrix(){
		Object[][] matrix = new Object[schema_.size(className_)] [ getHeaders().length];
		int row = 0;

        for(Object obj : schema_.values(className_)){
            int col = 0;
            CustomType type = (CustomType)obj;
			// Boxed as Integer because buildObject casts this cell back to Integer.
			matrix[row][col++] = new Integer (type.getId());
			matrix[row][col++] = type.getName();
			matrix[row][col++] = type.getNotes();
			matrix[row++][col++] = type.getName();
		}
		return matrix;
	}

    public Object[] getHeaders(){
        return new String[]{HD_INT_ID, "Name", "Notes", "ID"};
    }

    public List getUneditableColumns(){
        List<String> list = new ArrayList<>();
        list.add(HD_INT_ID);
        list.add("ID");
        return list;
    }

    public List getHiddenColumns(){
        List<String> list = new ArrayList<>();
        list.add(HD_INT_ID);
        list.add("ID");
        return list;
    }

    /**
     * Specify how many rows of data table should be displayed in view port.
     */
    public int getViewPortRows(){
        return 6;
    }

    /**
     * No existing type is looked up. Every field of the new CustomType comes from the row map.
     */
    public Identifiable buildObject(Map data) throws Exception{
        Integer idInt = (Integer)data.get(HD_INT_ID);
        String nm = (String)data.get("Name");
        String notes = (String)data.get("Notes");
        CustomType type = new CustomType(idInt, nm, notes);
        return type;
    }

    public Collector getCollector(){
        return schema_;
    }

    public String getIdfClassName(){
        return className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf){
        return null;
    }

    public String getDisplayName(){
        return schema_.getDisplayName(className_);
    }

    public String getDisplayPlural(){
        // Adds the schema name only when the database has more than one schema. For schema
        // "sales", the result reads "sales " followed by the plural.
        String schPrefix = (schema_.getDatabaseHasManySchemas()) ? schema_.getName() + " " : "";
        return  schPrefix + schema_.getDisplayPlural(className_);
    }

    public Map getCustomCellRenderers(){
        return new HashMap();
    }

    public Map getCustomCellEditors(){
        return new HashMap();
    }
}
