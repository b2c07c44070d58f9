/*
 * Adapts the file paths held in a Collector to a grid. Each row shows a path's description, the
 * path, and its identifier. New rows are built from a map keyed by header text. Only the Path
 * column is left editable.
 */
package com.seltatro.obdadex.display.grid;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.file.FilePath;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FilePathTableDriver implements ITableDriver {
    private Collector collector_;
    private String className_;

    public FilePathTableDriver(Collector user) {
        this.collector_ = user;
        this.className_ = FilePath.clazz();
    }

    @Override
    public Identifiable buildObject(Map m) throws Exception {
        FilePath newFilePath = null;
        newFilePath = new FilePath((String)m.get("ID"), (String)m.get("Path"));
        return newFilePath;
    }

    @Override
    public String getIdfClassName() {
        return this.className_;
    }

    @Override
    public Collector getCollector() {
        return this.collector_;
    }

    @Override
    public Map getCustomCellEditors() {
        return new HashMap();
    }

    @Override
    public Map getCustomCellRenderers() {
        return new HashMap();
    }

    @Override
    public int getViewPortRows() {
        // Six rows visible in the grid's view port.
        return 6;
    }

    @Override
    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }

    @Override
    public Object[][] getDataMatrix() {
        // One row per FilePath in the Collector and three columns. The Name column holds
        // getPathDesc, Path holds getPath and ID holds getName, in header order.
        Object[][] matrix = new Object[this.collector_.size(this.className_)]
                [this.getHeaders().length];
        int row=0;
        for (Iterator it= this.collector_.values(this.className_).iterator(); it.hasNext(); ){
            FilePath filePath =(FilePath)it.next();
            int col=0;
            matrix[row][col++]=filePath.getPathDesc();
            matrix[row][col++]=filePath.getPath();
            matrix[row][col++]=filePath.getName();
            row++;
        }
        return matrix;
    }

    @Override
    public Object[] getHeaders() {
        String[] headers= {"Name", "Path", "ID"};
        return headers;
    }

    @Override
    public String getDisplayName() {
        return this.collector_.getDisplayName(this.className_);
    }

    @Override
    public String getDisplayPlural() {
        return this.collector_.getDisplayPlural(this.className_);
    }

    @Override
    public List getHiddenColumns(){
        List list = new ArrayList();
        list.add("ID");
        return list;
    }

    @Override
    public List getUneditableColumns() {
        // Name and ID are both read-only, leaving Path as the only editable column.
        List list = new ArrayList();
        list.add("Name");
        list.add("ID");
        return list;
    }

}
