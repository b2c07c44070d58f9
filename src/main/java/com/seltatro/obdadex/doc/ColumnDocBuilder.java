/*
 * Writes one HTML page per column of every table in the database into a "columns" subfolder, and
 * builds the column summary grid that other pages embed. writePages clears old .html and .png
 * files, checks whether generation is enabled, then loops over tables and columns, writing each
 * page as a key/value grid. Both the page loop and the grid set the shared table and fkColumns
 * fields before building rows, because the row and primary-key helpers read those fields. ENUM and
 * Unsigned rows appear only if the constructor's scan found such a column somewhere in the
 * database.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.jdbc.BasicTypesSvr;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.HtmlHelper;
import com.seltatro.obdadex.util.LogUtil;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A helper class for generating column documentation
 */
public final class ColumnDocBuilder implements DocBuilder {
    private final Database db;
    /**
     * The current table. The page loop and getSummaryGrid reassign it, and the primary-key helpers
     * read it.
     */
    private Table table;
    private final File baseFolder;
    private final BasicDocBuilder basicBldr;
    /**
     * Names of foreign-key columns of the current table. It must be refreshed whenever table
     * changes, before any row is built.
     */
    private List fkColumns;
    private final HtmlHelper hh;
    /**
     * Set once by updateUsedFlags in the constructor. Columns added to the database later do not
     * change them.
     */
    private boolean dbUsesEnum = false;
    private boolean dbUsesUnsigned = false;

    /**
     * Relative to a column page, which sits one level below the base folder.
     */
    private static final String CSS_URL = "../css/docstyle.css";

    public static final String CHECK_MARK_SRC = "../images/ok12d.gif";
    private static final String FK_COL_NM = "FkCol";
    private static final String PK_COL_NM = "PkCol";

    public ColumnDocBuilder(Database db, Table table, File baseFolder) {
        this.db = db;
        setTable(table);
        this.baseFolder = baseFolder;
        // A null option name makes the enabled check always return true.
        basicBldr = new BasicDocBuilder(this.baseFolder, "columns", null);
        hh = new HtmlHelper();
        // Must run after db is assigned, since it walks every table of db.
        updateUsedFlags();
    }

    /**
     * Set the documentation control object for interaction with main UI
     ** @param docCtrl
     */
    @Override
    public void setDocCtrl(IDocCtrl docCtrl) {
        basicBldr.setDocCtrl(docCtrl);
    }

    /**
     * Check to see if option to generate document is on.
     ** @return True if documentation enabled.
     */
    @Override
    public boolean getDocEnabled() {
        return basicBldr.getDocEnabled();
    } // method


    /**
     * Sets the table.
     ** @param table
     */
    public void setTable(Table table) {
        this.table = table;
    }

    /**
     * Generate the column documents
     ** @return TestResult
     */
    @Override
    public ITestResult writePages() {
        ITestResult result = new DataEntryResult(true);
        // Runs before the enabled check, so stale column pages are removed even when no new ones
        // are written.
        basicBldr.clearSubFolder();
        if (basicBldr.getDocEnabled()) {
            try {
                basicBldr.setMileStone("Writing column HTML files...");
                writePagesDisp();
            } catch (Exception e) {
                LogUtil.printStackTrace(e);
                // Any exception stops the remaining pages. It is logged and returned as a failed
                // result carrying its message.
                result = new DataEntryResult(false, "Document Generation Error", e.getMessage());
            }
        }
        return result;
    } // method


    /**
     * Builds the summary grid of the columns of a table
     ** @param doc
     ** @param table
     ** @return Grid element
     */
    public Element getSummaryGrid(Document doc, Table table) {
        // Replaces the shared table field as a side effect, so a later getAsRowElement call uses
        // this table.
        setTable(table);
        if (!table.hasColumns()) {
            // A table with no columns yields the "none" grid instead of an empty table.
            return hh.getNoneGrid(doc, "Columns");
        }
        Element elmGrid = doc.createElement("table");
        elmGrid.setAttribute("class","flat");
        hh.setDoc(doc);
        List<Object> items = new ArrayList<>();
        items.add("PK");
        items.add("Name");
        items.add("Data Type");
        items.add("NULL");
        items.add("Auto");
        items.add("Default");
        items.add("Comment");
        items.add("FK");
        // These eight header labels must stay in the same order as the cells added in
        // getAsRowElement.
        Element elmHeader = hh.getRowElement(items, "header");
        elmGrid.appendChild(elmHeader);

        // Set alt properties to make text boundaries
        hh.setRowAltProps(true, table.getColumns().size());

        // Set the list of foreign key columns
        fkColumns = table.getFkColNames();

        for (Iterator iter = table.getColumns().iterator(); iter.hasNext(); ) {
            Column column = (Column) iter.next();
            Element elmRow = getAsRowElement(doc, table, column);
            elmGrid.appendChild(elmRow);
        }
        return elmGrid;
    } // method


    /**
     * Relies on fkColumns and the table field having been set for the same table as tbl, as
     * getSummaryGrid does. The primary-key check and icon use the field, while the link uses tbl.
     */
    private Element getAsRowElement(Document doc, Table tbl, Column column) {
        hh.setDoc(doc);
        String colName = column.getName();
        boolean isFkCol = fkColumns.contains(colName);
        boolean isPkCol = column.isPkField(table);
        List<Object> items = new ArrayList<>();
        items.add(getPkIconElement(column, false));

        // Build the column hyperlink
        String dotNote = tbl.getDotNote() + "." + colName;
        String fileNm = FileHelper.getFileSafeName(dotNote);
        // Example: a column id in a table whose dot note is sales.orders links to ../columns/ plus
        // the file-safe form of sales.orders.id plus .html, the same name writePagesDisp writes.
        String url = "../columns/" + fileNm + ".html";
        Element anchor = hh.getAnchor(colName, url, null);
        items.add(anchor);
        items.add(column.getDataTypeDesc() + column.getLengthScaleEnclosed());

        items.add(hh.getBooleanImageElm(CHECK_MARK_SRC, column.getIsNullable()));
        items.add(hh.getBooleanImageElm(CHECK_MARK_SRC, column.getAutoNumber()));
        items.add(column.getDefault());
        items.add(column.getComment());
        items.add(hh.getBooleanImageElm(CHECK_MARK_SRC, isFkCol));
        String classNm = null;
        if (isFkCol) classNm = FK_COL_NM;
        // Checked after the FK test, so a column that is both primary and foreign key gets the
        // PkCol row class.
        if (isPkCol) classNm = PK_COL_NM;
        Element elmRow = hh.getRowElement(items, classNm);

        return elmRow;
    } // method


    /**
     * Generate one page per column of every table.
     * @throws Exception
     */
    private void writePagesDisp() throws Exception {
        // Leaves the table field set to the last table when the loop ends.
        for (Table tableLocal : db.getAllTables()) {
            setTable(tableLocal);
            // Recomputed per table so the FK flag for each column comes from its own table.
            fkColumns = table.getFkColNames();
            for (Column column : table.getColumns()) {
                String columnName = column.getName();
                String dotNote = table.getDotNote() + "." + columnName;
                String fileNm = FileHelper.getFileSafeName(dotNote);
                File file = FileHelper.getFile(basicBldr.getSubFolder(), fileNm + ".html");
                boolean isFkCol = fkColumns.contains(columnName);
                // The table serves as the title collector, giving a title such as the column name,
                // a dash, and the table's display name for it.
                Document doc = basicBldr.getHtmlDoc(CSS_URL, table, column);
                hh.setDoc(doc);
                Element elmBody = HtmlHelper.getBodyElement(doc);
                Element elmGrid = doc.createElement("table");
                MiscDocBldr.addPageHeader(doc, 1, db.getName());
                elmBody.appendChild(HtmlHelper.getH1(doc, "Column: " + columnName));
                elmBody.appendChild(elmGrid);
                elmGrid.setAttribute("class","flat");

                elmGrid.appendChild(hh.getKeyValueRowElm("Name", columnName));
                elmGrid.appendChild(hh.getKeyValueRowElm("Comment", column.getComment()));
                elmGrid.appendChild(hh.getKeyValueRowElm("Data Type", column.getDataTypeDesc()
                    + column.getLengthScaleEnclosed()));
                Element elmPk = getPkIconElement(column, true);
                elmGrid.appendChild(hh.getKeyValueRowElm("Primary Key", elmPk));

                Element elmBool = hh.getBoolImgHorzElm(CHECK_MARK_SRC, column.getIsNullable());
                elmGrid.appendChild(hh.getKeyValueRowElm("Nulls", elmBool));
                elmBool = hh.getBoolImgHorzElm(CHECK_MARK_SRC, column.getAutoNumber());
                elmGrid.appendChild(hh.getKeyValueRowElm("Auto Num.", elmBool));
                elmGrid.appendChild(hh.getKeyValueRowElm("Default", column.getDefault()));
                if (dbUsesUnsigned) {
                    // Negated because the row asks whether the column is unsigned, while the
                    // column reports whether it is signed.
                    elmBool = hh.getBoolImgHorzElm(CHECK_MARK_SRC, !column.getSignedFlag());
                    elmGrid.appendChild(hh.getKeyValueRowElm("Unsigned", elmBool));
                }
                if (dbUsesEnum) {
                    elmGrid.appendChild(hh.getKeyValueRowElm("ENUM Values", column.getEnumCsv()));
                }
                elmBool = hh.getBoolImgHorzElm(CHECK_MARK_SRC, isFkCol);
                elmGrid.appendChild(hh.getKeyValueRowElm("FK", elmBool));

                // Writes and replaces the page file on each pass. An I/O failure here propagates
                // to writePages.
                XmlHelper.writeElement(doc.getDocumentElement(), file);
            }
        }
    } // method


    /**
     * Does the database use the ENUM data type?
     ** @return boolean
     */
    public boolean getDbUsesEnum() {
        return dbUsesEnum;
    }


    /**
     * Does the database use the UNSigned flag?
     ** @return boolean
     */
    public boolean getDbUsesUnsigned() {
        return dbUsesUnsigned;
    }


    /**
     * Show primary key, if column is part of primary key.
     ** @param column
     ** @param isHorzElm
     ** @return
     */
    private Element getPkIconElement(Column column, boolean isHorzElm) {
        // A position of -1 or lower means the column is not part of the current table's primary
        // key. The position also picks the key image.
        int colPos = column.getPkColumnPos(table);
        boolean isInPk = colPos > -1;
        if (isHorzElm) {
            // true builds the horizontal boolean element used on column pages; false builds the
            // grid-cell form.
            return hh.getBoolImgHorzElm(getPkIconDestination(colPos), isInPk);
        }
        return hh.getBooleanImageElm(getPkIconDestination(colPos), isInPk);
    }


    /**
     * Return image destination
     ** @param colPos
     ** @return String
     */
    private String getPkIconDestination(int colPos) {
        // Prefixed with ../ because the paths are used from pages one folder below the base.
        return "../" + MiscDocBldr.getPrimaryKeyImageSource(colPos);
    }


    /**
     * Update the flags indicating whether or not feature is used by database.
     */
    private void updateUsedFlags() {
        // Resets both flags, then sets each one if any single column in any table qualifies.
        // Example: one unsigned column anywhere turns on the Unsigned row on every column page.
        dbUsesEnum = false;
        dbUsesUnsigned = false;
        for (Table table : db.getAllTables()) {
            for (Column column : table.getColumns()) {
                if (!column.getSignedFlag()) {
                    dbUsesUnsigned = true;
                }
                if (column.getDataTypeId() == BasicTypesSvr.ENUM) {
                    dbUsesEnum = true;
                }
            }

        }
    }


}
