/*
 * Lists the foreign keys of one table for a given relation id, fetched from the database's
 * ForeignKeyUtil. Each row holds name, comment, a column description and a hidden ID. buildObject
 * builds a replacement ForeignKey that takes only the name and comment from the row and reuses
 * everything else from the key found by its ID.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ForeignKeyTableDriver implements ITableDriver {
	private Table table_;
    private String className_;
    /**
     * Passed to getFksForTable along with the table. When either one is null, the grid is empty.
     */
    private Integer relationIdObj_;

    private final static String HD_COLUMNS = "Columns";

    public ForeignKeyTableDriver(Table table, Integer relationIdObj){
    	className_ = ForeignKey.getClassName();
        table_ = table;
        relationIdObj_ = relationIdObj;
    }

    /**
     * The cast means the collector must be a Table. The relation id stays unchanged.
     */
    public void setCollector(Collector coll){
        table_ = (Table)coll;
    }

    public Object[][] getDataMatrix(){
        /*
         * Either table_ or relationIdObj_ may be NULL; an empty list is shown then.
         */
        List fks;
        if(table_ != null && relationIdObj_ != null){
            Database db = table_.getSchema().getDatabase();
            fks = db.getForeignKeyUtil().getFksForTable(table_, relationIdObj_);
        }else{
            fks = new ArrayList();
        }
        return getDataMatrixCore(fks);
    }

    /**
     * There is one row per foreign key and four cells, matching the four headers. An empty list
     * gives a zero-row matrix.
     */
    private Object[][] getDataMatrixCore(List fks){
		Object[][] matrix = new Object[fks.size()] [ getHeaders().length];
		int row = 0;

        for(Object obj : fks){
            ForeignKey fk = (ForeignKey)obj;
            int col = 0;
			matrix[row][col++] = fk.getName();
			matrix[row][col++] = fk.getComment();
			matrix[row][col++] = fk.getKeyDescr();
			// The ID cell repeats the name and serves as the key for table_.getForeignKey in
			// buildObject.
			matrix[row++][col++] = fk.getName();
		}
		return matrix;
	}

    public Object[] getHeaders(){
        return new String[]{"Name", "Comment", HD_COLUMNS, "ID"};
    }

    public List getUneditableColumns(){
        List<String> list = new ArrayList<>();
        list.add(HD_COLUMNS);
        list.add("ID");
        return list;
    }

    public List getHiddenColumns(){
        List<String> list = new ArrayList<>();
        list.add("ID");
        return list;
    }

    /**
     * Specify how many rows of data table should be displayed in view port.
     */
    public int getViewPortRows(){
        return 6;
    }

    public Identifiable buildObject(Map data) throws Exception{
        ForeignKey newFk = null;
        // Found by the name stored in the ID cell, since the Name cell may hold a new name.
        ForeignKey oldFk = table_.getForeignKey(((String)data.get("ID")));
        // Only the name and comment come from the row. Parent and child tables, columns, delete
        // and update actions, child cardinality and the parent link column are all taken from the
        // old key.
        newFk = new ForeignKey((String)data.get("Name"), oldFk.getParTbl(), oldFk.getChdTbl(), oldFk.getColumns(), oldFk.getDeleteActionId(), oldFk.getUpdateActionId(), (String)data.get("Comment"), oldFk.getChildCardinality(), oldFk.getParentLinkColNm());
        return newFk;
    }

    public Collector getCollector(){
        return table_;
    }

    public String getIdfClassName(){
        return className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf){
        ForeignKey currentFk = (ForeignKey)currentIdf;
        table_.getSchema().getDatabase();
        return null;
    }

    public String getDisplayName(){
        // Display names come from table_, so these calls need a table even though getDataMatrix
        // tolerates a null one.
        return table_.getDisplayName(className_);
    }

    public String getDisplayPlural(){
        return table_.getDisplayPlural(className_);
    }

    public Map getCustomCellRenderers(){
        return new HashMap();
    }

    public Map getCustomCellEditors(){
        return new HashMap();
    }
}
