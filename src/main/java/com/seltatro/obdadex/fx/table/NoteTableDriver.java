/*
 * Adapts the Note objects of a Diagram to a grid, reading them from the diagram's own collector,
 * which is also what getCollector returns. Each row holds name, text and origin coordinates. All
 * four columns are read-only and only Text stays visible, so the grid shows just the note texts.
 * buildObject puts a Note back together from a row's cells and takes its name from the hidden ID
 * cell.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.object.DiagramCollector;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>NoteTableDriver</code> controls how the <code>Note</code> objects are shown and edited in a table
 */
public class NoteTableDriver
                implements ITableDriver {

    private String className_; //The class name for the <code>Note</code> object
    private Diagram diagram_;
    /**
     * The collector is taken from the diagram once, in the constructor, and every later call uses
     * it.
     */
    private DiagramCollector diagramCollector;

    /**
     * Constructor
     * @param diagram The <code>Diagram</code> instance which contains the <code>Note</code> objects
     */
    public NoteTableDriver(Diagram diagram) {
        this.className_ = Note.getClassName();
        this.diagram_ = diagram;
        this.diagramCollector = diagram.getDiagramCollector();
    }

    public Object[][] getDataMatrix() {
        // Four cells are written per row, matching the four headers; the ID cell holds the note's
        // name.
        Object[][] matrix = new Object[diagramCollector.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Note note;
        for(Iterator it = diagramCollector.values(this.className_).iterator(); it.hasNext(); row++) {
            note = (Note) it.next();
            int col = 0;
            matrix[row][col++] = note.getName();
            matrix[row][col++] = note.getText();
            // buildObject casts the X and Y cells to Integer, so the coordinates must reach it as
            // Integer values.
            matrix[row][col++] = note.getOrigin().getX();
            matrix[row][col++] = note.getOrigin().getY();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"ID","Text","X","Y"};
        return headers;
    }

    /**
     * All four headers are listed, so no cell can be edited in the grid.
     */
    public List getUneditableColumns(){
        List list = new ArrayList();
        list.add("ID");
        list.add("Text");
        list.add("X");
        list.add("Y");
        return list;
    }

    /**
     * Only Text is left visible.
     */
    public List getHiddenColumns() {
        List list = new ArrayList();
        list.add("ID");
        list.add("X");
        list.add("Y");
        return list;
    }

    public int getViewPortRows() {
        return 6;
    }

    /**
     * The new Note keeps the name held in the hidden ID cell.
     */
    public Identifiable buildObject(Map data) throws Exception {
        Note newNote=null;
        String nm = (String)data.get("ID");
        String text = (String)data.get("Text");
        // If X or Y holds anything other than an Integer, the cast throws ClassCastException.
        int x = ((Integer) data.get("X")).intValue();
        int y = ((Integer) data.get("Y")).intValue();
        Point origin = new Point(x, y);
        newNote = new Note(text,origin);
        // The Note constructor takes no name, so the name is set after construction.
        newNote.setName(nm);
        return newNote;
    }

    public Collector getCollector() {
        return this.diagramCollector;
    }

    public String getIdfClassName() {
        return this.className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }

    public String getDisplayName() {
        return this.diagramCollector.getDisplayName(this.className_);
    }
    public String getDisplayPlural() {
        return this.diagramCollector.getDisplayPlural(this.className_);
    }
    public Map getCustomCellRenderers() {
        return new HashMap();
    }
    public Map getCustomCellEditors() {
        return new HashMap();
    }
}
