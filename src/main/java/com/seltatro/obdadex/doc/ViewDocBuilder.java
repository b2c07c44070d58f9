/*
 * Generates the HTML documentation for database views. It writes an index page that lists every
 * view, with a link, a shortened SQL excerpt and the schema name, and one detail page per view
 * that shows its name and full SQL. writePages clears the output subfolder, then, when
 * documentation is enabled, writes the index and then the detail pages, turning any exception into
 * a failed result instead of throwing. All page-building code shares one HtmlHelper, which each
 * method points at its own Document before it builds rows. getSummaryGrid builds the same summary
 * table for embedding in another page, with links that point back into the views folder.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.implementation.BasicCollector;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.HtmlHelper;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Builds a series of web pages displaying detailed
 * information for every row in the views listing in the
 * database.
 * 
 */
public class ViewDocBuilder implements DocBuilder {
    public ViewDocBuilder(Database db, File baseFolder) {
        this.db = db;
        this.baseFolder = baseFolder;
        // Every page is written into the subfolder that basicBldr manages, and basicBldr also
        // answers whether this documentation is enabled.
        basicBldr = new BasicDocBuilder(baseFolder, "views", "doc.views");
        hh = new HtmlHelper();
    }
    /**
     * Generate the view web pages.
     */
    @Override
    public ITestResult writePages() {
        ITestResult result = new DataEntryResult(true);
        // clearSubFolder runs before the enabled check, so it runs even when view documentation is
        // turned off.
        basicBldr.clearSubFolder();
        if (basicBldr.getDocEnabled()) {
            try {
                this.basicBldr.setMileStone("Writing view HTML files...");
                this.writeIndexPage();
                this.writePagesDisp();
            }catch(Exception e) {
                result = new DataEntryResult(false, "Document Generation Error", e.getMessage());
            }
        }
        return result;
    }
    /**
     * The column count must match what addSummaryRows adds per row: a name link, the SQL excerpt,
     * and the schema only when showSchema is true.
     */
    private List<Object> getHeaderItems(boolean showSchema) {
        List<Object> items = new ArrayList<Object>();
        items.add("Name");
        items.add("SQL");
        if (showSchema) {
            items.add("Schema");
        }
        return items;
    }
    /**
     * Write the index page listing all views.
     * 
     * @throws Exception
     */
    private void writeIndexPage() throws Exception {
        File subFolder = basicBldr.getSubFolder();
        File file = FileHelper.getFile(subFolder, "index.html");
        Document doc = basicBldr.getHtmlDoc(CSS_URL, this.db, View.getClassName());
        this.hh.setDoc(doc);
        Element elmBody = HtmlHelper.getBodyElement(doc);
        MiscDocBldr.addPageHeader(doc, 1, this.db.getName());
        elmBody.appendChild(HtmlHelper.getH1(doc, "Views"));
        Element elmGrid = doc.createElement("table");
        elmBody.appendChild(elmGrid);
        elmGrid.setAttribute("class", "flat");
        List<Object> items = getHeaderItems(true);
        Element elmHeader = this.hh.getRowElement(items, "header");
        elmGrid.appendChild(elmHeader);
        items.clear();
        List<View> views = this.db.getAllViews();
        // Index rows are sorted by name, and the alternating-row settings then get the row count
        // before addSummaryRows appends any row.
        BasicCollector.sortByNames(views);
        this.hh.setRowAltProps(true, views.size());
        addSummaryRows(elmGrid, views, true);
        XmlHelper.writeElement(doc.getDocumentElement(), file);
    }
    /**
     * And write the 1 page for every view.
     * 
     * @throws Exception
     */
    private void writePagesDisp() throws Exception {
        for (View view : this.db.getAllViews()) {
            view.getSchema();
            String viewName = view.getName();
            // The file name is built from the view's dot notation exactly as in addSummaryRows, so
            // index links resolve to these files; both places must change together.
            String fileNm = FileHelper.getFileSafeName(view.getDotNote());
            File file = FileHelper.getFile(basicBldr.getSubFolder(), fileNm + ".html");
            Document doc = basicBldr.getHtmlDoc(CSS_URL, this.db, view);
            this.hh.setDoc(doc);
            Element elmBody = HtmlHelper.getBodyElement(doc);
            MiscDocBldr.addPageHeader(doc, 1, this.db.getName());
            elmBody.appendChild(HtmlHelper.getH1(doc, "View: " + viewName));
            Element elmGrid = doc.createElement("table");
            elmBody.appendChild(elmGrid);
            elmGrid.setAttribute("class", "flat");
            elmGrid.appendChild(this.hh.getKeyValueRowElm("Name", view.getName()));
            String sql = view.getSql();
            // Windows CRLF pairs become plain newlines before the SQL goes into a pre element; a
            // lone carriage return is left unchanged.
            sql = sql.replaceAll("\r\n", "\n");
            elmGrid.appendChild(this.hh.getKeyValueRowElm("SQL", hh.getPreElm(sql)));
            XmlHelper.writeElement(doc.getDocumentElement(), file);
        }
    }
    /**
     * Add all rows for the generation of summary-row links to
     * viewing pages.
     * 
     * @param elmGrid
     * The grid element - table type.
     * @param views
     * The view collection.
     * @param showSchema
     * true to show the schema name, i.e., when displaying all
     * views from all schemas. false to exclude it.
     */
    private void addSummaryRows(Element elmGrid, List<View> views, boolean showSchema) {
        List<Object> items = new ArrayList<Object>();
        for (View view : views) {
            Schema schema = view.getSchema();
            items.clear();
            String viewName = view.getName();
            String fileNm = FileHelper.getFileSafeName(view.getDotNote());
            // When schemas are hidden, the grid is embedded in a page outside the views folder, so
            // the link becomes "../views/" plus the safe name plus ".html". On the index page it
            // is just the safe name plus ".html".
            if (!showSchema) {
                fileNm = "../views/"+fileNm;
            }
            String url = fileNm + ".html";
            Element anchor = this.hh.getAnchor(viewName, url, null);
            items.add(anchor);
            // The SQL column shows a shortened form capped by getSqlMaxLength(40); the detail page
            // holds the full text.
            items.add(view.getSqlMaxLength(40));
            if (showSchema) {
                items.add(schema.getName());
            }
            Element elmRow = this.hh.getRowElement(items, null);
            elmGrid.appendChild(elmRow);
        }
    }
    /**
     * Get a grid containing summary information about all
     * views in a collection, as if it were included on an
     * index page.
     * 
     * @param doc
     * The document on which this will be included.
     * @param views
     * @return
     */
    public Element getSummaryGrid(Document doc, List<View> views) {
        // An empty list returns the placeholder grid before setDoc is called, so the helper keeps
        // pointing at whatever document it had before.
        if (views.isEmpty()) {
            return this.hh.getNoneGrid(doc, "Views");
        }
        Element elmGrid = doc.createElement("table");
        elmGrid.setAttribute("class", "flat");
        // hh is shared with the page writers, so it must be pointed at the caller's document
        // before any header or row element is built.
        this.hh.setDoc(doc);
        List<Object> headerItems = getHeaderItems(false);
        Element elmHeader = this.hh.getRowElement(headerItems, "header");
        elmGrid.appendChild(elmHeader);
        this.hh.setRowAltProps(true, views.size());
        addSummaryRows(elmGrid, views, false);
        return elmGrid;
    }
    /**
     * Relative path, resolved one level up from the views subfolder where every page is written.
     */
    public static final String CSS_URL = "../css/docstyle.css";
    private final Database db;
    private final File baseFolder;
    private final BasicDocBuilder basicBldr;
    private final HtmlHelper hh;
    @Override
    public void setDocCtrl(IDocCtrl docCtrl) {
        this.basicBldr.setDocCtrl(docCtrl);
    }

    @Override
    public boolean getDocEnabled() {
        return this.basicBldr.getDocEnabled();
    }
}
