/*
 * Supplies a table view of the zones in a diagram's DiagramCollector. Each zone becomes a row of
 * name, text, ID and the four bound values, in the column order of getHeaders. buildObject
 * rebuilds a Zone with a Rectangle from a row map keyed by those same headers. Every column except
 * Name is both hidden and read-only, so the table shows and edits only names. The collector is
 * fetched once in the constructor and serves both as the data source and as the Collector returned
 * to the table.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.geo.Rectangle;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ZoneTableDriver implements ITableDriver
{
    public ZoneTableDriver(Diagram diagram){
        super();
        diagram_ = diagram;
        diagramCollector = diagram.getDiagramCollector();
        className_ = Zone.getClassName();
    }

    @Override
    public Object[][] getDataMatrix(){
        // Sized from diagramCollector.size, which must match the number of zones the iterator
        // yields. Otherwise rows overrun the array or stay null.
        Object[][] matrix = new Object[diagramCollector.size(className_)][this.getHeaders().length];
        int row = 0;
        for(Iterator itZone = diagramCollector.values(className_).iterator(); itZone.hasNext();){
            Zone zone = (Zone) itZone.next();
            int col = 0;
            matrix[row][col++] = zone.getName();
            matrix[row][col++] = zone.getText();
            // The ID column repeats the zone name.
            matrix[row][col++] = zone.getName();
            matrix[row][col++] = zone.getBounds().getX();
            matrix[row][col++] = zone.getBounds().getY();
            matrix[row][col++] = zone.getBounds().getWidth();
            matrix[row][col++] = zone.getBounds().getHeight();
            row++;
        }
        return matrix;
    }
    @Override
    public Object[] getHeaders(){
        String [] headers = {"Name", "Text", "ID", "X", "Y", "W", "H"};
        return headers;
    }

    @Override
    public List getUneditableColumns(){
        List list = new ArrayList();
        list.add("Text");
        list.add("ID");
        list.add("X");
        list.add("Y");
        list.add("W");
        list.add("H");
        return list;
    }

    @Override
    public List getHiddenColumns(){
        List list = new ArrayList();
        list.add("Text");
        list.add("ID");
        list.add("X");
        list.add("Y");
        list.add("W");
        list.add("H");
        return list;
    }

    @Override
    public int getViewPortRows(){
        return 6;
    }

    @Override
    public Identifiable buildObject(Map data) throws Exception{
        Zone newZone = null;
        String nm = (String) (data.get("Name"));
        String text = (String) (data.get("Text"));
        // These are unboxing casts, so each of X, Y, W and H must be present as an Integer.
        // Otherwise a NullPointerException or ClassCastException leaves the method through its
        // throws clause.
        int x = (Integer) data.get("X");
        int y = (Integer) data.get("Y");
        int width = (Integer) data.get("W");
        int height = (Integer) data.get("H");
        Rectangle bounds = new Rectangle(x, y, width, height);
        newZone = new Zone(nm,text,bounds);
        return newZone;
    }

    @Override
    public Collector getCollector(){
        return diagramCollector;
    }

    @Override
    public String getIdfClassName(){
        return className_;
    }

    @Override
    public DataEditor getDataEditor(Identifiable currentIdf){
        // No separate data editor is offered for zones; callers receive null.
        return null;
    }

    @Override
    public String getDisplayName(){
        return diagramCollector.getDisplayName(className_);
    }

    @Override
    public String getDisplayPlural(){
        return diagramCollector.getDisplayPlural(className_);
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

    private Diagram diagram_;
    private DiagramCollector diagramCollector;
    private String className_;
}
