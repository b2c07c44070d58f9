/*
 * Lists the data conversions that a collector holds under a given class name, as rows of name,
 * conversion value and a hidden ID. buildObject rebuilds a DbDataConversion that carries the
 * edited value while keeping the old one's converted object, collector and parent. Observers can
 * be attached to the collector when it supports notification.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.dataConversion.DbDataConversion;
import com.seltatro.obdadex.dataentry.dataConversion.IDataConversion;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.notification.IObservable;
import com.seltatro.obdadex.element.notification.IObserver;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Supports table display of DbDataConversion objects.
 */
public final class ConversionTableDriver implements ITableDriver {
    /**
     * The header label comes from a method shared by getHeaders and buildObject, so the grid
     * column and the map key always agree.
     */
    public String HD_CONVERSION_VALUE(){ return "Conversion Value";}
	private Collector collector_;
    private String className_;

    public ConversionTableDriver(Collector collector, String objectClassName){
        collector_ = collector;
        className_ = objectClassName;
    }

    /**
     * Forwards the observer only when the collector implements IObservable. With any other
     * collector the call does nothing.
     */
    public void addObserver(IObserver observer) {
        Collector collector = collector_;
        if(collector instanceof IObservable){
            ((IObservable)collector).addObserver(observer);
        }
    }

	public Object[][] getDataMatrix(){
		// There is one row per stored conversion and three cells, matching the three headers.
		Object[][] matrix = new Object[collector_.size(className_)] [ getHeaders().length];
		int row = 0;
                
        for(Object obj : collector_.values(className_)){
            IDataConversion conversion = (IDataConversion)obj;
        	int col = 0;
			matrix[row][col++] = conversion.getName();
			matrix[row][col++] = conversion.getConversionValue();
			// The hidden ID cell repeats the name.
			matrix[row++][col++] = conversion.getName();
		}
		return matrix;
	}


    public Object[] getHeaders(){
        return new String[]{"Name", HD_CONVERSION_VALUE(), "ID"};
    }

    public List getUneditableColumns(){
        List<String> list = new ArrayList<>();
        list.add("Name");
        return list;
    }

    /**
     * Construct an updated data conversion from the row data.
     * @param data The row data to interpret.
     * @return The updated data conversion.
     */
    public Identifiable buildObject(Map data){
        // The lookup key is read from "Name" rather than "ID". Both hold the same name, and Name
        // is uneditable, so it still matches the stored key.
        String id = (String)data.get("Name");
        // Stored items must be DbDataConversion here, although getDataMatrix only needs
        // IDataConversion.
        DbDataConversion oldConversion = (DbDataConversion)collector_.get(getIdfClassName(), id);

        String conversionValue = (String)data.get(HD_CONVERSION_VALUE());
        // Only the conversion value comes from the row. The converted object, collector and parent
        // are reused from the old conversion.
        IDataConversion newConversion = new DbDataConversion(oldConversion.getConvertedObject(), oldConversion.getCollector(), oldConversion.getParent(), conversionValue);
        return newConversion;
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

    public Collector getCollector(){
        return collector_;
    }

    public String getIdfClassName(){
        return className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf){
        DbDataConversion dataConversion = (DbDataConversion)currentIdf;
        DataEditor dataEditor = null;
        return dataEditor;
    }

    public String getDisplayName(){
        return collector_.getDisplayName(className_);
    }

    public String getDisplayPlural(){
        return collector_.getDisplayPlural(className_);
    }

    public Map getCustomCellRenderers(){ return new HashMap();}
    public Map getCustomCellEditors(){ return new HashMap();}
}
