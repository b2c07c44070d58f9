/*
 * Shows the Schema objects of a Database as rows of name and comment. Edits from a row are applied
 * to the existing schema through commands on the shared command chain, and no new object is built.
 * The Database is held as a generic collector and cast back to Database when editing. A hidden ID
 * cell keeps each schema's name from before the edit; buildObject uses it to find the schema,
 * check and rename it, and then update its comment.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RenameIdf;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.command.UpdateSchProps;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>SchemaTableDriver</code> controls how the <code>Schema</code> objects are shown and edited in a table
 */
public class SchemaTableDriver
                   implements ITableDriver {
    private Collector collector_; //Collector for the <code>Schema</code>
    private String className_; //The class name for the <code>Schema</code>

    /**
     * Constructor
     * @param db The <code>Database</code> instance which contains the <code>Schema</code> objects
     */
    public SchemaTableDriver(Database db) {
        this.collector_ = db;
        this.className_ = Schema.getClassName();
    }
    public Object[][] getDataMatrix() {
        // Three cells are written per row, matching the three headers; the name is repeated for
        // the hidden ID.
        Object[][] matrix = new Object[this.collector_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Schema schema;
        for(Iterator it = this.collector_.values(this.className_).iterator(); it.hasNext(); row++) {
            schema = (Schema) it.next();
            int col = 0;
            matrix[row][col++] = schema.getName();
            matrix[row][col++] = schema.getComment();
            matrix[row][col++] = schema.getName();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"Name","Comment","ID"};
        return headers;
    }

    public List getUneditableColumns(){
        List list = new ArrayList();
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
        // ID holds the name from before the edit, while the Name cell may already hold a new one.
        String oldNm = (String) data.get("ID");
        Schema schOld=null;
        String newNm = (String) data.get("Name");
        String newCmm = (String) data.get("Comment");
        Database db = (Database) this.collector_;
        schOld = db.getSchema(oldNm);
        ITestResult result=null;
        // If the new name fails Schema's rules, the whole edit stops, comment included, with the
        // test's detail as the exception message.
        result = Schema.checkName(newNm);
        if(result.getPassed() == false){
            throw new Exception(result.getDetail());
        }
        if(!newNm.equals(oldNm)){
            ITestResult dupRslt=null;
            // A change in letter case only, such as sales to SALES, counts as passing without
            // asking the database about duplicates.
            if(oldNm.equalsIgnoreCase(newNm))
                dupRslt = new DataEntryResult(true);
            else
                dupRslt = db.checkDuplicateName(Schema.getClassName(),newNm);
            if(dupRslt.getPassed()==true){
                // The rename command is given the chain, so running it records it for undo.
                RenameIdf cmd = new RenameIdf(db,schOld,oldNm,newNm,CommandChain.getInstance());
                // The database's rename manager is attached before the command runs.
                cmd.setRenameMgr(db.getRenameMgr());
                cmd.actionPerformed();
            }
            else{
                // A duplicate name only shows a message with no parent component; the schema keeps
                // its old name and the comment update below still runs.
                GuiMessageHelper.showInputErrMsg(null,dupRslt);
            }
        }
        // The comment command runs only when the text has changed; it carries both the old and the
        // new comment and goes through the same chain as the rename.
        if(!newCmm.equals(schOld.getComment()))
            CommandChain.getInstance().execute(new UpdateSchProps(schOld, schOld.getComment(), newCmm));
        // The same schema object is returned, now renamed and updated in place.
        return schOld;
    }

    public Collector getCollector() {
        return this.collector_;
    }

    public String getIdfClassName() {
        return this.className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf) {
        return null;
    }

    public String getDisplayName() {
        return this.collector_.getDisplayName(this.className_);
    }

    public String getDisplayPlural() {
        return this.collector_.getDisplayPlural(this.className_);
    }

    public Map getCustomCellRenderers() {
        return new HashMap();
    }

    public Map getCustomCellEditors() {
        return new HashMap();
    }
}
