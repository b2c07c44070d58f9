/*
 * Adapts the abbreviations held in a Collector to a grid. Rows come from the Collector's values
 * for the Abbreviation class, laid out in header order. New rows are built from a map keyed by
 * header text. The ID column is kept hidden and read-only.
 */
package com.seltatro.obdadex.display.grid;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.ui.text.Abbreviation;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AbbreviationTableDriver implements ITableDriver {
    private Collector collector_;
    private String className_;

    public AbbreviationTableDriver(Collector user) {
        this.collector_ = user;
        this.className_ = Abbreviation.clazz();
    }

    @Override
    public Identifiable buildObject(Map m) throws Exception {
        Abbreviation newAbbreviation = null;
        String newShort = (String)m.get("Short Text");
        String newFull = (String)m.get("Full Text");
        newAbbreviation = new Abbreviation(newShort, newFull);

        return newAbbreviation;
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
        // Grid shows six rows in its view port.
        return 6;
    }

    @Override
    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }

    @Override
    public Object[][] getDataMatrix() {
        // Rows equal the Collector's count for this class and columns equal the three headers.
        // Each column is filled in the order Short Text, Full Text, ID, so header order and fill
        // order must stay in step.
        Object[][] matrix = new Object[this.collector_.size(this.className_)]
                [this.getHeaders().length];
        int row=0;
        for (Iterator it= this.collector_.values(this.className_).iterator(); it.hasNext(); ){
            Abbreviation abbr =(Abbreviation)it.next();
            int col=0;
            matrix[row][col++]=abbr.getShortText();
            matrix[row][col++]=abbr.getFullText();
            matrix[row][col++]=abbr.getName();
            row++;
        }
        return matrix;
    }

    @Override
    public Object[] getHeaders() {
        String[] headers= {"Short Text", "Full Text", "ID"};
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

    /**
     * ID is hidden as well as uneditable, so users see and edit only the short and full text.
     */
    @Override
    public List getHiddenColumns(){
        List list = new ArrayList();
        list.add("ID");
        return list;
    }

    @Override
    public List getUneditableColumns() {
        List list = new ArrayList();
        list.add("ID");
        return list;
    }
}
