/*
 * Builds the database-level index.html at the root of the output folder: a heading, a table of
 * object types with a count for each, and a timestamp line. Each object-type row links to that
 * type's own subfolder index. A row is included only when its documentation option is on, or when
 * there is no controller or no option name. The per-type count is chosen by comparing the map name
 * against each element class, with a generic size lookup as the fallback.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Proc;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Sequence;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.Trigger;
import com.seltatro.obdadex.element.db.View;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.sketch.core.Diagram;
import com.seltatro.obdadex.util.FileHelper;
import com.seltatro.obdadex.util.HtmlHelper;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.XmlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A helper class for generating documentation at the database level.
 */
public class DatabaseDocBuilder implements DocBuilder {
    private final Database db;
    private final File baseFolder;
    /**
     * Working row buffer reused by addStatRow, which clears it before each row.
     */
    private final List<Object> items = new ArrayList<>();
    private final HtmlHelper hh;
    /**
     * Stays null until setDocCtrl is called. While null, every statistic row is shown.
     */
    private IDocCtrl docCtrl = null;

    /**
     * Relative to index.html, which is written directly in baseFolder.
     */
    public static final String CSS_DESTINATION_PATH = "css/docstyle.css";
    public static final String CSS_RESOURCE_PATH = "/css/docstyle.css";
    public static final String FLAT_NM = "flat";

    public DatabaseDocBuilder(Database db, File baseFolder) {
        this.db = db;
        this.baseFolder = baseFolder;
        hh = new HtmlHelper();
    } // ctor


    /**
     * Generate index.html
     ** @return TestResult
     */
    @Override
    public ITestResult writePages() {
        ITestResult result = new DataEntryResult(true);
        try {
            // Builds the whole page first and then writes it. Any failure in either step is caught
            // below.
            XmlHelper.writeElement(getIndexPage(), FileHelper.getFile(baseFolder, "index.html"));
        } catch (Exception e) {
            // Only the exception message is kept in the result; no stack trace is printed here.
            result = new DataEntryResult(false, "Document Generation Error", e.getMessage());
        }
        return result;
    } // method


    /**
     * Set the document control object that interfaces with main UI
     ** @param docCtrl
     */
    @Override
    public void setDocCtrl(IDocCtrl docCtrl) {
        this.docCtrl = docCtrl;
    }


    /**
     * Return the root element of the index page.
     ** @return Element
     */
    public Element getIndexPage() {
        Document doc = HtmlHelper.getHtmlDoc(CSS_DESTINATION_PATH, db.getName() + " Documentation");
        hh.setDoc(doc);
        Element elmBody = HtmlHelper.getBodyElement(doc);
        MiscDocBldr.addPageHeader(doc, 0, db.getName());
        elmBody.appendChild(HtmlHelper.getH1(doc, "Database: " + db.getName()));

        // Table of definitions
        Element elmTable = doc.createElement("table");
        elmTable.setAttribute("class","flat");
        elmBody.appendChild(elmTable);

        // An empty class, so the statistic rows get no special styling, unlike the header row.
        String tdClass = "";
        // This local list is separate from the items field that addStatRow fills.
        List<Object> items = new ArrayList<>();
        items.add("Objects");
        items.add("Count");
        elmTable.appendChild(hh.getRowElement(items, "header"));
        items.clear();

        // The last argument is the option key checked in addStatRow to decide whether the row
        // appears.
        addStatRow(elmTable, "Tables", Table.getClassName(), tdClass, "doc.tables");
        addStatRow(elmTable, "Diagrams", Diagram.getClassName(), tdClass, "doc.diagrams");
        addStatRow(elmTable, "Schemas", Schema.getClassName(), tdClass, "doc.schemas");
        addStatRow(elmTable, "Indexes", Index.getClassName(), tdClass, "doc.indexes");
        addStatRow(elmTable, "Foreign Keys", ForeignKey.getClassName(), tdClass, "doc.fks");
        addStatRow(elmTable, "Triggers", Trigger.getClassName(), tdClass, "doc.triggers");
        // Passes no option name, so this row appears whether or not a controller is set.
        addStatRow(elmTable, "Unique Constraints", UniqueConstaintDocBuilder.CLASS_NAME,
            tdClass, null);
        addStatRow(elmTable, "Procedures", Proc.getClassName(), tdClass, "doc.procs");
        addStatRow(elmTable, "Views", View.getClassName(), tdClass, "doc.views");
        addStatRow(elmTable, "Sequences", Sequence.getClassName(), tdClass,
            "doc.sequences");

        // Time
        Date now = new Date();
        String timeStr = StrHelper.defaultDateTimeFormatter_.format(now);
        Element elmDiv = hh.getParagraphDiv();
        Element elmLine = XmlHelper.createElementSimple(doc, "p", "");
        Element elmBold = XmlHelper.createElementSimple(doc, "b", "Documented on  ");
        Element elmTime = XmlHelper.createElementSimple(doc, "k", timeStr);
        // A line break goes before the div that holds the bold label and the formatted current
        // time.
        elmBody.appendChild(XmlHelper.createElementSimple(doc, "br", ""));
        elmBody.appendChild(elmDiv);
        elmDiv.appendChild(elmLine);
        elmLine.appendChild(elmBold);
        elmLine.appendChild(elmTime);

        return doc.getDocumentElement();
    } // method


    /**
     * Add one stat row
     ** @param elmTable
     ** @param display
     ** @param mapName
     ** @param tdClass
     ** @param optionName
     */
    private void addStatRow(Element elmTable, String display, String mapName,
        String tdClass, String optionName) {
    
        // Make sure display is enabled
        boolean docEnabled = true;
        // Both a controller and an option name are needed before the option can hide the row.
        if (docCtrl!=null && optionName!=null) {
            OptionMgr optionMgr = docCtrl.getDocOptionMgr();
            docEnabled = optionMgr.getBoolValue(optionName);
        }
        if (docEnabled) {
            // The folder defaults to the lowercased display label, e.g. "Tables" gives
            // tables/index.html. Foreign keys map to foreignKeys, and a unique-constraint map name
            // maps to uniqueconstraints.
            String folder = display.toLowerCase();
            if (mapName.equals(ForeignKey.getClassName())) {
                folder = "foreignKeys";
            } else if (mapName.equals(UniqueConstraint.getClassName())) {
                folder = "uniqueconstraints";
            }
            String url = folder + "/index.html";
            Element anchor = hh.getAnchor(display, url, null);

            items.clear();
            items.add(anchor);
            // Triggers, indexes and unique constraints use static totals over the database. The
            // other listed types use their list sizes. Any other map name, such as the diagram
            // class, falls through to db.size(mapName).
            int count = 0;
            if (mapName.equals(Trigger.getClassName())) {
                count = Trigger.getTotalDbCount(db);
            } else if (mapName.equals(Index.getClassName())) {
                count = Index.getTotalDbCount(db);
            } else if (mapName.equals(UniqueConstraint.getClassName())) {
                count = UniqueConstraint.getTotalDbCount(db);
            } else if (mapName.equals(ForeignKey.getClassName())) {
                count = db.getAllForeignKeys().size();
            } else if (mapName.equals(Table.getClassName())) {
                count = db.getAllTables().size();
            } else if (mapName.equals(Sequence.getClassName())) {
                count = db.getAllSeqs().size();
            } else if (mapName.equals(Proc.getClassName())) {
                count = db.getAllProcs().size();
            } else if (mapName.equals(View.getClassName())) {
                count = db.getAllViews().size();
            } else if (mapName.equals(Schema.getClassName())) {
                count = db.getSchemas().size();
            } else {
                count = db.size(mapName);
            }
            items.add(Integer.toString(count));
            Element elmRow = hh.getRowElement(items, tdClass);
            elmTable.appendChild(elmRow);
        }
    } // method


    /**
     * Is documentation enabled?
     ** @return boolean
     */
    @Override
    public boolean getDocEnabled() {
        // Always true, so index.html is written whatever the options say. Each row is still
        // filtered by addStatRow.
        return true;
    }

} // class
