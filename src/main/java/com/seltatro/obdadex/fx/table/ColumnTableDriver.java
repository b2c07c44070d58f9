/*
 * Feeds a generic table editor with one row per column of a database Table, and turns an edited
 * row back into a new Column. getDataMatrix first reloads the primary key and the foreign-key
 * column names, then fills sixteen cells per row in the order of getHeaders. Those header strings
 * also serve as the keys of the row map that buildObject reads. The collector is cast to Table
 * everywhere, so it must be a Table. A change to the PK checkbox is applied at once through a
 * set-PK command, apart from the returned Column.
 */
package com.seltatro.obdadex.fx.table;

import com.seltatro.obdadex.command.bldr.column.SetPkCmdBldr;
import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.dataentry.DataEditor;
import com.seltatro.obdadex.display.SwingThemeCtrl;
import com.seltatro.obdadex.draw.Colors;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.ui.Color;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.jdbc.DataType;
import com.seltatro.obdadex.jdbc.DataTypeSvr;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.rename.IRenameMgrSource;
import com.seltatro.obdadex.rename.RenameManager;
import com.seltatro.obdadex.ui.text.ITableDriver;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ColumnTableDriver implements ITableDriver, IRenameMgrSource{

        /**
         * Typed as Collector but cast to Table by most methods, so anything passed to setCollector
         * must be a Table.
         */
        private Collector collector_;
        private String tableName_;
        private String className_;
        /**
         * Primary key cached by refreshPk, which runs in the constructor, at the start of
         * getDataMatrix and before each PK comparison in updatePkDisp.
         */
        private PrimaryKey pk_;
        /**
         * Stays null until getDataMatrix calls refreshFkColumnNames, and isFkField reads it, so FK
         * checks depend on a prior matrix build.
         */
        private List fkColumnNames_;
        private SwingThemeCtrl themeCtrl_;

        /**
         * The Table is both the collector of its columns and the source of its name, PK and FK
         * data. The className_ value limits lookups to Column entries.
         */
        public ColumnTableDriver(Table table){
                setCollector(table);
                className_ = Column.getClassName();
                refreshPk();
        }

        /**
         * When the collector is null, hands a message to StrHelper.throwProgrammingException. The
         * remaining fields are only set after this check runs.
         */
        private void checkInput(Collector collector) throws IllegalArgumentException{
                if(collector == null){
                        StrHelper.throwProgrammingException("ColumnTableDriver constructor can not be passed a NULL collector.");
                }
        }

        public void setCollector(Collector collector){
                checkInput(collector);
                collector_ = collector;
                if (collector != null) {
                    tableName_ = collector.getName();
                } else {
                    tableName_ = "";
                }
        }

        /**
         * Reloads the PK and FK data before filling the matrix, so the PK and FK flags and the
         * background colors reflect the table's current state. There is one row per Column, in the
         * order the collector returns them.
         */
        public Object[][] getDataMatrix(){
                refreshPk();
                refreshFkColumnNames();
                // The row count is the number of Column entries, and the column count is the
                // number of headers, currently sixteen, which matches the sixteen assignments
                // below.
                Object[][] matrix = new Object[collector_.size(className_)][getHeaders().length];
                int row = 0;

                Column column;
                String columnName;
                int col;

                for (Object obj : collector_.values(className_)) {
                    column = (Column)obj;
                    columnName = column.getName();
                    col = 0;

        // Each cell lines up with the header at the same index: PK, Name, Type, Data Type, Length,
        // Nulls, Auto Num., Comment, Default, Unsigned, Unique, Scale, ENUM Values, FK, BkColor,
        // ID.
        matrix[row][col++] = new Boolean(isPkField(columnName));
        matrix[row][col++] = columnName;
        matrix[row][col++] = column.getDataTypeAndLength();
        matrix[row][col++] = column.getDataType().getName();
        matrix[row][col++] = column.getLength();
        matrix[row][col++] = new Boolean(column.getIsNullable());
        matrix[row][col++] = new Boolean(column.getAutoNumber());
        matrix[row][col++] = column.getComment();
        matrix[row][col++] = column.getDefault();
        // The grid shows "Unsigned", so it stores the negation of the column's signed flag.
        // buildObject negates it again to get back the signed value.
        matrix[row][col++] = new Boolean(!column.getSignedFlag());
        matrix[row][col++] = new Boolean(column.getUnique());
        matrix[row][col++] = column.getScale();
        matrix[row][col++] = column.getEnumCsv();
        matrix[row][col++] = new Boolean(isFkField(columnName));
        // A computed display color that is listed as hidden and uneditable. buildObject never
        // reads it.
        matrix[row][col++] = getBackColor(columnName);
        // The hidden ID cell repeats the column name. buildObject uses it as the lookup key for
        // the original Column even when the Name cell has been edited. The row counter advances
        // only here, after the last cell.
        matrix[row++][col++] = columnName;
    }

    return matrix;
    }

    /**
     * Asks the Column itself whether it belongs to the table's primary key, instead of reading the
     * cached pk_.
     */
    private boolean isPkField(String columnName){
        Table table = (Table)collector_;
        Column column = table.getColumn(columnName);
        return column.isPkField(table);
    }

    /**
     * The order here fixes the cell order in getDataMatrix. The same strings are the keys in the
     * map that buildObject receives, so renaming a header means changing both places.
     */
    public Object[] getHeaders() {
        return new String[]{PrimaryKey.getClassAbbr(), "Name", "Type", "Data Type", "Length",
                "Nulls", "Auto Num.", "Comment", "Default",
                "Unsigned", "Unique", "Scale", "ENUM Values", "FK",
                "BkColor", "ID"};
    }

    /**
     * Entries must match header strings exactly. Derived and hidden fields, such as the Type text,
     * Length and Scale, cannot be typed into directly.
     */
    public List getUneditableColumns(){
        List<String> list = new ArrayList<>();
        list.add("ID");
        list.add("Type");
        list.add("Data Type");
        list.add("Length");
        list.add("Scale");
        list.add("FK");
        list.add("Unsigned");
        list.add("ENUM Values");
        list.add("BkColor");
        return list;
    }

    /**
     * Hides the raw data-type parts and the helper columns, leaving the combined "Type" text and
     * the editable flags visible.
     */
    public List getHiddenColumns(){
        List<String> list = new ArrayList<>();
        list.add("BkColor");
        list.add("Data Type");
        list.add("Length");
        list.add("Scale");
        list.add("ENUM Values");
        list.add("ID");
        return list;
    }

    /**
     * Update FK column name list from the DB.
     */
    private void refreshFkColumnNames(){
        fkColumnNames_ = ((Table)collector_).getFkColNames();
    }

    /**
     * Return "FK" if the passed field is a foreign key field, otherwise an empty string.
     */
    private String getFkField(String name){
        String fkStr = "";
        if(isFkField(name)) fkStr = "FK";
        return fkStr;
    }

    /**
     * Identify whether or not the passed field is a foreign key field.
     */
    private boolean isFkField(String fieldName){
        return fkColumnNames_.contains(fieldName);
    }

    /**
     * Starts as white, changes to light blue for an FK column, and then to soft yellow for a PK
     * column. A column that is both PK and FK ends up soft yellow because the PK test runs last.
     */
    private Color getBackColor(String fieldName){
        Color color = Colors.WHITE;
        if(getFkField(fieldName).length() > 0) color = Colors.getBlueLight();
        if(isPkField(fieldName)) color = Colors.getYellowSoft();
        return color;
    }

    /**
     * Specify how many rows of data table should be displayed in view port.
     */
    public int getViewPortRows(){
        return 6;
    }

    /**
     * Looks up the original Column by the hidden ID, builds a fresh Column from the edited cells,
     * and copies the array flag, which has no cell of its own. It then applies any PK change
     * through a command and returns the new Column without adding it to the collector.
     */
    public Identifiable buildObject(Map data) throws Exception{
                String id = (String)data.get("ID");
                Column oldColumn = (Column)collector_.get(className_, id);
                Column newColumn = null;
                boolean pkSelected = ((Boolean)data.get(PrimaryKey.getClassAbbr())).booleanValue();
                String name = (String)data.get("Name");
                String oldColNm = oldColumn.getName();

                /*
                 * The data type may arrive either as its name (String) or as a DataType.
                 */
                Object obj = data.get("Data Type");
                // This initial value is replaced in both branches below.
                int dataTypeId = -9999;
                // A String is resolved by name against the table's database and schema. Any other
                // value is cast to DataType and its id is used directly.
                if(obj instanceof String){
                    String dataTypeDesc = (String)data.get("Data Type");
                    dataTypeId = getDataTypeId(dataTypeDesc);
                }else{
                    DataType dataType = (DataType)data.get("Data Type");
                    dataTypeId = dataType.getId();
                }


                boolean nullable = ((Boolean)data.get("Nulls")).booleanValue();
                String commentStr = (String)data.get("Comment");
                String defaultStr = (String)data.get("Default");
                boolean autoNumber = ((Boolean)data.get("Auto Num.")).booleanValue();
                boolean unique = ((Boolean)data.get("Unique")).booleanValue();
                Integer length = (Integer)data.get("Length");
                Integer scale = (Integer)data.get("Scale");

                // Reverses the negation applied when the "Unsigned" cell was filled.
                boolean displayingUnsigned = ((Boolean)data.get("Unsigned")).booleanValue();
                boolean signed = !displayingUnsigned;

                String enumCsv = (String)data.get("ENUM Values");
                newColumn = new Column(name, dataTypeId, length, nullable, autoNumber, defaultStr, scale, commentStr, signed, enumCsv);
                newColumn.setUnique(unique);
                newColumn.setIsArray(oldColumn.getIsArray());
                // The id is the column name taken from the ID cell. A PK toggle is carried out
                // here by executing a command, separately from the Column that is returned.
                updatePkDisp(id, pkSelected);
                return newColumn;
    }

    /**
     * Get the data type ID for the passed data type name, using the current DB and schema.
     */
    private int getDataTypeId(String dtNm){
        // Goes from the table to its schema and then to its database, because DataTypeSvr resolves
        // type names per database and schema.
        Table tbl = (Table)getCollector();
        Schema sch = tbl.getSchema();
        Database db = sch.getDatabase();
        IDataType type = DataTypeSvr.getDataType(db, sch, dtNm);
        return type.getId();
    }


    /**
     * Reloads the PK, then compares the requested state with the current one. Only a difference
     * triggers updatePk. For example, checking PK on a non-key column runs the command once, and
     * leaving the box unchanged runs nothing.
     */
    private void updatePkDisp(String oldColName, boolean pkSelected) throws Exception{
        refreshPk();
        boolean oldPkSelected = isPkField(oldColName);
        if(pkSelected != oldPkSelected){
            updatePk(oldColName);
        }
    }

    /**
     * Instantiate and execute attribute set PK command.
     */
    private void updatePk(String colName){
        Table table = (Table)collector_;
        Column col = table.getColumn(colName);
        SetPkCmdBldr cmdBldr = new SetPkCmdBldr();
        // The builder gets no selected or cleared flag, so the same command is built whether the
        // box was checked or unchecked. actionPerformed then executes it at once.
        Command cmd = cmdBldr.getCommand(table, col);
        cmd.actionPerformed();
    }

    /**
     * Update primary key object from current DB.
     */
    private void refreshPk(){
        pk_ = ((Table)collector_).getPrimaryKey();
    }

    public Collector getCollector(){
        return collector_;
    }

    public String getIdfClassName(){
        return className_;
    }
    public DataEditor getDataEditor(Identifiable currentIdf){
        return null;
    }

    public String getDisplayName(){
        return collector_.getDisplayName(className_);
    }

    public String getDisplayPlural(){
        return collector_.getDisplayPlural(className_);
    }

    /**
     * Returns a new empty map on each call.
     */
    public Map getCustomCellEditors(){
        Map map = new HashMap();
        return map;
    }

    public Map getCustomCellRenderers(){
        Map map = new HashMap();
        BasicTypesSvr.instance().getStringArray();
        Table table = (Table)collector_;
        return map;
    }
    
    /**
     * The rename manager belongs to the database, so it is reached through the table's schema.
     */
    public RenameManager getRenameMgr(){
        Table tbl = (Table)collector_;
        Schema sch = tbl.getSchema();
        Database db = sch.getDatabase();
        return db.getRenameMgr();
    }

}
