/*
 * Writes the tables section: an index page listing every table and one page per table showing its
 * name, its comment and the column grid from ColumnDocBuilder. writePages clears the subfolder on
 * every call, then builds both kinds of page inside one try block, but only when the doc is
 * enabled. The index links and the per-table files agree on file names because both take the
 * table's dot note through FileHelper.getFileSafeName and add ".html". The shared HtmlHelper is
 * pointed at each new document before any row is built for it.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.implementation.BasicCollector;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.HtmlHelper;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the tables' index page and a page per table, whose column list (ColumnDocBuilder's summary
 * grid) links the column pages.
 */
public final class TableDocBuilder implements DocBuilder {
    private final Database db_;
    private final BasicDocBuilder basicBldr_;
    private final ColumnDocBuilder columnBldr_;
    private final HtmlHelper hh_ = new HtmlHelper();

    public TableDocBuilder(Database db, File baseFolder) {
        db_ = db;
        basicBldr_ = new BasicDocBuilder(baseFolder, "tables", "doc.tables");
        columnBldr_ = new ColumnDocBuilder(db, null, baseFolder);
    }

    @Override
    public ITestResult writePages() {
        ITestResult result = new DataEntryResult(true);
        // Runs before the enabled check, so it happens on every call, whether or not the tables
        // doc is on.
        basicBldr_.clearSubFolder();
        if (basicBldr_.getDocEnabled()) {
            try {
                basicBldr_.setMileStone("Writing table HTML files...");
                // The index is written first; if it throws, writePagesDisp is skipped and no table
                // pages are written.
                writeIndexPage();
                writePagesDisp();
            } catch (Exception e) {
                result = new DataEntryResult(false, "Document Generation Error", e.getMessage());
            }
        }
        return result;
    }

    /**
     * The list of all tables: name linking the table's page, schema and comment.
     */
    private void writeIndexPage() throws Exception {
        File file = FileHelper.getFile(basicBldr_.getSubFolder(), HtmlHelper.INDEX_FILE_NM);
        Document doc = basicBldr_.getHtmlDoc(ViewDocBuilder.CSS_URL, db_, Table.getClassName());
        hh_.setDoc(doc);
        Element elmBody = HtmlHelper.getBodyElement(doc);
        MiscDocBldr.addPageHeader(doc, 1, db_.getName());
        elmBody.appendChild(HtmlHelper.getH1(doc, "Tables"));
        Element elmGrid = doc.createElement("table");
        elmGrid.setAttribute("class", "flat");
        elmBody.appendChild(elmGrid);
        elmGrid.appendChild(hh_.getRowElement(List.of("Name", "Schema", "Comment"), "header"));
        // getAllTables collects into a new list, so sorting it in place leaves the schemas' own
        // table order untouched.
        List<Table> tables = db_.getAllTables();
        BasicCollector.sortByNames(tables);
        hh_.setRowAltProps(true, tables.size());
        for (Table table : tables) {
            // The same file name as writePagesDisp writes.
            String url = FileHelper.getFileSafeName(table.getDotNote()) + ".html";
            Element anchor = hh_.getAnchor(table.getName(), url, null);
            // Arrays.asList lets the row mix an anchor Element with strings, and unlike List.of it
            // accepts a null comment.
            elmGrid.appendChild(hh_.getRowElement(Arrays.asList(anchor, table.getSchema().getName(),
                table.getComment()), null));
        }
        XmlHelper.writeElement(doc.getDocumentElement(), file);
    }

    /**
     * A page per table: its name, comment and columns.
     */
    private void writePagesDisp() throws Exception {
        // Tables are taken in schema name order and then in each schema's own order; the order
        // does not matter here, since each table gets its own file.
        for (Table table : db_.getAllTables()) {
            String fileNm = FileHelper.getFileSafeName(table.getDotNote());
            File file = FileHelper.getFile(basicBldr_.getSubFolder(), fileNm + ".html");
            Document doc = basicBldr_.getHtmlDoc(ViewDocBuilder.CSS_URL, db_, table);
            // Each table has its own new Document, so the helper is repointed before its rows are
            // built.
            hh_.setDoc(doc);
            Element elmBody = HtmlHelper.getBodyElement(doc);
            MiscDocBldr.addPageHeader(doc, 1, db_.getName());
            elmBody.appendChild(HtmlHelper.getH1(doc, "Table: " + table.getName()));
            Element elmGrid = doc.createElement("table");
            elmGrid.setAttribute("class", "flat");
            elmBody.appendChild(elmGrid);
            elmGrid.appendChild(hh_.getKeyValueRowElm("Name", table.getName()));
            elmGrid.appendChild(hh_.getKeyValueRowElm("Comment", table.getComment()));
            elmBody.appendChild(columnBldr_.getSummaryGrid(doc, table));
            // Written inside the loop, so an exception on one table stops the pages of every table
            // after it.
            XmlHelper.writeElement(doc.getDocumentElement(), file);
        }
    }

    @Override
    public void setDocCtrl(IDocCtrl docCtrl) {
        basicBldr_.setDocCtrl(docCtrl);
    }

    @Override
    public boolean getDocEnabled() {
        return basicBldr_.getDocEnabled();
    }
}
