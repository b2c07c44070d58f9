/*
 * Shows the Table objects of a Schema as rows of name, comment and table options, and applies a
 * row's edits to the existing table instead of building a new one. A hidden ID cell keeps each
 * table's name from before the edit, so buildObject can look the table up, check the new name,
 * rename it through an undoable command, and then update comment and options together. The schema
 * is the collector for all reads. The database's rename manager is reached through the schema,
 * both for the rename and for getRenameMgr.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.command.idf.RenameIdf;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.GuiMessageHelper;
import com.seltatro.obdadex.fx.command.UpdateTblProps;
import com.seltatro.obdadex.rename.IRenameMgrSource;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.security.DbUser;
import com.seltatro.obdadex.ui.text.ITableDriver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <code>TableTableDriver</code> controls how the <code>Table</code> objects are shown and edited in a table
 */
public final class TableTableDriver
                   implements ITableDriver, IRenameMgrSource{
    /**
     * The <code>Schema</code> instance which contains the <code>Table</code>
     */
    private Schema schema_;
    /**
     * The class name for the <code>Table</code>
     */
    private String className_;
    /**
     * Reference to the <code>DbUser</code> who logged in
     */
    private DbUser user_;

    /**
     * Constructor
     * @param schema The instance of the <code>Schema</code> which contains the <code>Table</code> objects
     * @param user The <code>DbUser</code> who has logged in to edit the <code>Database</code>
     */
    public TableTableDriver(Schema schema, DbUser user) {
        this.schema_ = schema;
        this.className_ = Table.getClassName();
        this.user_ = user;
    }
    public Object[][] getDataMatrix() {
        // Four cells are written per row, matching the four headers; the name is repeated for the
        // hidden ID.
        Object[][] matrix = new Object[this.schema_.size(this.className_)][this.getHeaders().length];
        int row = 0;
        Table table;
        for(Iterator it = this.schema_.values(this.className_).iterator(); it.hasNext(); row++) {
            table = (Table) it.next();
            int col = 0;
            matrix[row][col++] = table.getName();
            matrix[row][col++] = table.getComment();
            matrix[row][col++] = table.getTableOptions();
            matrix[row][col++] = table.getName();
        }
        return matrix;
    }

    public Object[] getHeaders() {
        String headers[] = {"Name","Comment","Table Options","ID"};
        return headers;
    }

    public List getUneditableColumns(){
        List list = new ArrayList();
        list.add("ID");
        return list;
    }
    public List getHiddenColumns() {
        // The hidden columns are the read-only ones, so ID is both hidden and read-only.
        return this.getUneditableColumns();
    }
    public int getViewPortRows() {
        return 6;
    }
    public Identifiable buildObject(Map data) throws Exception {
        Table table=null;
        String newComment=null, newTableOpts=null, oldName=null, newName=null;
        ITestResult result=null, dupRslt=null;

        newName = (String) data.get("Name");
        newComment = (String) data.get("Comment");
        newTableOpts = (String) data.get("Table Options");
        String id = (String) data.get("ID");
        // The table is found by the ID cell, which keeps the name from before editing, and not by
        // the possibly changed Name cell.
        table = (Table) this.schema_.get(this.className_,id);
        oldName=table.getName();
        // An invalid name stops the whole edit, comment and options included, with the test's
        // detail as the message.
        result = Table.validateName(newName);
        if(result.getPassed() == false){
               throw new Exception(result.getDetail());
        }
        if(!newName.equals(oldName)){
            // A change in letter case only, such as orders to ORDERS, counts as passing without a
            // duplicate lookup.
            if(oldName.equalsIgnoreCase(newName))
                dupRslt = new DataEntryResult(true);
            else
                dupRslt = this.schema_.checkDuplicateName(table.getMapName(),newName);
            if(dupRslt.getPassed()==true){
                // The rename goes through a command with the database rename manager; it is given
                // the chain, so running it records it for undo.
                RenameIdf cmd = new RenameIdf(this.schema_,table,oldName,newName,CommandChain.getInstance());
                // The rename manager comes from the schema's database, the same one getRenameMgr
                // returns.
                cmd.setRenameMgr(this.schema_.getDatabase().getRenameMgr());
                cmd.actionPerformed();
            }else{
                // A duplicate name only shows a message; the table keeps its old name, and the
                // property update below still runs.
                GuiMessageHelper.showInputErrMsg(null,dupRslt);
            }
        }
        // Comment and options go into a single command, which runs when either one differs; both
        // new values are passed even if only one has changed.
        if(!newComment.equals(table.getComment()) || !newTableOpts.equals(table.getTableOptions()))
            CommandChain.getInstance().execute(new UpdateTblProps(table, newComment, newTableOpts));
        // The same table object is returned, now renamed and updated in place.
        return table;
    }

    public Collector getCollector() {
        return this.schema_;
    }
    public String getIdfClassName() {
        return this.className_;
    }

    public DataEditor getDataEditor(Identifiable currentIdf) {
        DataEditor editor = null;
        return editor;
    }

    public String getDisplayName() {
        return this.schema_.getDisplayName(this.className_);
    }
    public String getDisplayPlural() {
        String schPrefix = (this.schema_.getDatabaseHasManySchemas()) ? (this.schema_.getName()+" ") : "";
        return schPrefix + this.schema_.getDisplayPlural(this.className_);
    }
    public Map getCustomCellRenderers() {
        return new HashMap();
    }
    public Map getCustomCellEditors() {
        return new HashMap();
    }
    /**
     * Reaches the rename manager through the schema's database on every call, without caching it.
     */
    public RenameManager getRenameMgr(){
        return this.schema_.getDatabase().getRenameMgr();
    }
}
