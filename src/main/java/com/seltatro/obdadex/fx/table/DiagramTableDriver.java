/*
 * Lists diagrams by name with a hidden ID, and supports renaming and creating them. buildObject
 * validates the new name, then builds a diagram under that name that reuses the old one's render
 * config, glyphs, properties, notes and zones. getDataEditor returns a shared edit panel only when
 * no diagram is selected, which requires the collector to be a Database.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.diagram.DiagramEditPanel;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.sketch.core.RenderConfig;
import com.seltatro.obdadex.sketch.object.Note;
import com.seltatro.obdadex.sketch.object.Zone;
import com.seltatro.obdadex.system.UserLookup;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DiagramTableDriver implements ITableDriver {
	private Collector collector_;
    private String className_;

    public DiagramTableDriver(Collector collector){
        collector_ = collector;
        className_ = Diagram.getClassName();
    }

    public Object[][] getDataMatrix(){
		Object[][] matrix = new Object[collector_.size(className_)] [ getHeaders().length];
		int row = 0;
        for(Object obj : collector_.values(className_)){
            int col = 0;
            Diagram diagram = (Diagram)obj;
			matrix[row][col++] = diagram.getName();
			// The hidden ID cell repeats the name, so buildObject can still find the original
			// diagram after the Name cell is edited.
			matrix[row++][col++] = diagram.getName();
		}
		return matrix;
	}

    public Object[] getHeaders(){
        return new String[]{"Name", "ID"};
    }

    public List getUneditableColumns(){
        List<String> list = new ArrayList<>();
        list.add("ID");
        return list;
    }

    /**
     * Reuses the uneditable list, so the ID column is the only one hidden.
     */
    public List getHiddenColumns(){return getUneditableColumns();}

    /**
     * Specify how many rows of data table should be displayed in view port.
     */
    public int getViewPortRows(){
        return 6;
    }

    public Identifiable buildObject(Map data) throws Exception{
        Diagram newDiagram = null;
        // Looks up the existing diagram by its original name from the ID cell.
        Diagram oldDiagram = (Diagram)collector_.get(className_, (String)data.get("ID"));
        RenderConfig config = oldDiagram.getRenderConfig();
        String newNm = (String)data.get("Name");

        // When the new name fails validation, an Exception carrying the failure detail is thrown
        // and no diagram is built.
        ITestResult result = Diagram.checkValues(newNm);
        if(!result.getPassed()) throw new Exception(result.getDetail());
        // Render config, glyphs, notes, zones and display settings are carried over from the old
        // diagram, so only the name changes.
        newDiagram = new Diagram(newNm, config, oldDiagram.getOnlyGlyphs());
        newDiagram.setDiagramProps(oldDiagram.getDiagramProps());
        // Copies Note and Zone entries into the new diagram's collector. The same item objects are
        // added, not copies of them.
        for (String mapNm : new String[] {Note.getClassName(), Zone.getClassName()}) {
            for (Object item : oldDiagram.getDiagramCollector().values(mapNm)) {
                newDiagram.getDiagramCollector().add((Identifiable) item);
            }
        }
        return newDiagram;
    }

    public Collector getCollector(){
        return collector_;
    }

    public String getIdfClassName(){
        return className_;
    }

    /**
     * Returns null for an existing diagram. With no current item, it sets up the shared
     * DiagramEditPanel for this collector, which must be a Database given the cast.
     */
    public DataEditor getDataEditor(Identifiable currentIdf){
        DiagramEditPanel editor = null;
        /**
         * In edit mode, we'll not open a content editing panel.
         */
        if(currentIdf == null){
            editor = DiagramEditPanel.getInstance();
            editor.setItems(null, (Database)collector_);
            // The user's option manager for the "diagram.option.mgr" key is applied only when a
            // current user is found.
            DbUser user = UserLookup.getUser();
            if(user != null){
                String key = "diagram.option.mgr";
                editor.setOptionMgr(user.getOptionMgr(key));
            }
        }
        return editor;
    }

    public String getDisplayName(){
        return collector_.getDisplayName(className_);
    }

    public String getDisplayPlural(){
        return collector_.getDisplayPlural(className_);
    }

    public Map getCustomCellRenderers(){
        return new HashMap();
    }

    public Map getCustomCellEditors(){
        return new HashMap();
    }
}
