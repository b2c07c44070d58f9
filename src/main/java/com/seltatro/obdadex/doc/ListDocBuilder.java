/*
 * Writes a single HTML index page that lists objects of one kind, with one row per object. Folder
 * handling, the enable switch and milestone reporting are left to a BasicDocBuilder built from the
 * constructor's folder and option name, and the IDocCtrl given to setDocCtrl is passed on to it.
 * writePages calls writeIndexPage only when the doc is enabled, and it turns any exception into a
 * failed result instead of throwing.
 */
package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.coreclasses.interfaces.ICommentReadable;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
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
 * Writes the index page of a kind of object that has no pages of its own: its objects with their
 * schema or table and comment.
 */
public final class ListDocBuilder implements DocBuilder {
    private final Database db_;
    private final String title_;
    /**
     * Rows follow this list's own order; unlike the tables' index page, nothing here sorts it.
     */
    private final List<? extends Identifiable> objects_;
    private final BasicDocBuilder basicBldr_;
    /**
     * Each row built by this helper belongs to the document given to setDoc, so setDoc must run
     * before the first getRowElement.
     */
    private final HtmlHelper hh_ = new HtmlHelper();

    /**
     * @param folder the subfolder that the index page (DatabaseDocBuilder.addStatRow) links.
     * @param title the index page's display name of the kind, e.g. "Indexes".
     */
    public ListDocBuilder(Database db, File baseFolder, String folder, String optionName,
        String title, List<? extends Identifiable> objects) {
        db_ = db;
        title_ = title;
        objects_ = objects;
        basicBldr_ = new BasicDocBuilder(baseFolder, folder, optionName);
    }

    @Override
    public ITestResult writePages() {
        // Starts as a pass, so a kind whose doc is disabled still reports success.
        ITestResult result = new DataEntryResult(true);
        if (basicBldr_.getDocEnabled()) {
            try {
                basicBldr_.setMileStone("Writing " + title_.toLowerCase() + " HTML files...");
                writeIndexPage();
            } catch (Exception e) {
                // Any exception, including a failed file write, becomes a failed result carrying
                // the exception's message.
                result = new DataEntryResult(false, "Document Generation Error", e.getMessage());
            }
        }
        return result;
    }

    private void writeIndexPage() throws Exception {
        File file = FileHelper.getFile(basicBldr_.getSubFolder(), HtmlHelper.INDEX_FILE_NM);
        Document doc = HtmlHelper.getHtmlDoc(ViewDocBuilder.CSS_URL, db_.getName() + " " + title_);
        hh_.setDoc(doc);
        Element elmBody = HtmlHelper.getBodyElement(doc);
        // Depth 1 because the page sits one folder below the doc root, so the header link becomes
        // "../" followed by the index file name.
        MiscDocBldr.addPageHeader(doc, 1, db_.getName());
        elmBody.appendChild(HtmlHelper.getH1(doc, title_));
        Element elmGrid = doc.createElement("table");
        elmGrid.setAttribute("class", "flat");
        elmBody.appendChild(elmGrid);
        elmGrid.appendChild(hh_.getRowElement(List.of("Name", "Schema / Table", "Comment"),
            "header"));
        // The header row was appended before this call, so the count passed here is the number of
        // data rows only.
        hh_.setRowAltProps(true, objects_.size());
        for (Identifiable idf : objects_) {
            // A schema's collector is the database and a diagram has none; both show no owner.
            Collector owner = idf.getCollector();
            // Example: an Index's collector is its table, so its row shows the table name; any
            // other collector leaves the cell null.
            String ownerNm = (owner instanceof Schema || owner instanceof Table) ? owner.getName()
                : null;
            String comment = (idf instanceof ICommentReadable) ? ((ICommentReadable) idf)
                .getComment() : null;
            // Arrays.asList rather than List.of, since the owner and comment may be null and
            // List.of throws on null elements.
            elmGrid.appendChild(hh_.getRowElement(Arrays.asList(idf.getName(), ownerNm, comment),
                null));
        }
        XmlHelper.writeElement(doc.getDocumentElement(), file);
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
