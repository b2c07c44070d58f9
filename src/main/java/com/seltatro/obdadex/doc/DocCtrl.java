package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.table.constraint.UniqueConstraint;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.util.FileHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Writes the HTML documentation of a design into a folder: the stylesheet the pages link, the
 * index page (DatabaseDocBuilder), the view pages (ViewDocBuilder) and a page per column
 * (ColumnDocBuilder). The program has no documentation options, so every doc.* option is on.
 * Also the table pages (TableDocBuilder), the index page of each other kind the index page links
 * (ListDocBuilder) and the images of the column pages, copied beside the stylesheet.
 */
public final class DocCtrl implements IDocCtrl {
    /**
     * Every option here is switched on in the constructor. Unique constraints have no option and
     * are passed null.
     */
    private static final String[] DOC_OPTIONS = {"doc.tables", "doc.diagrams", "doc.schemas",
        "doc.indexes", "doc.fks", "doc.triggers", "doc.procs", "doc.views", "doc.sequences"};
    /**
     * Primary key images pk1.png to pk10.png: the program's key icons number ten key columns
     * (ImageKey.PRIMARY_KEY to PRIMARY_KEY_9).
     */
    private static final int PK_IMAGE_COUNT = 10;

    private final Database db_;
    private final File baseFolder_;
    private final Consumer<String> statusSink_;
    private final OptionMgr optionMgr_ = new OptionMgr("doc.opt.mgr");

    /**
     * @param statusSink receives the progress messages.
     */
    public DocCtrl(Database db, File baseFolder, Consumer<String> statusSink) {
        db_ = db;
        baseFolder_ = baseFolder;
        statusSink_ = statusSink;
        for (String option : DOC_OPTIONS) {
            optionMgr_.setBoolValue(option, true);
        }
    }

    /**
     * Write the stylesheet and the pages; stops at the first part that fails.
     */
    public ITestResult writeDocs() {
        // The stylesheet and images come first. If they fail, the loop stops before any builder
        // and that failure is returned.
        ITestResult result = copyStyleSheet();
        // Unique constraints are gathered from every table, as the database is not asked for them
        // directly.
        List<UniqueConstraint> uniques = db_.getAllTables().stream()
            .flatMap(table -> table.getUniqueConstraints().stream()).collect(Collectors.toList());
        // Builders run in this order and the first failure stops the rest, so earlier parts stay
        // written.
        DocBuilder[] builders = {new DatabaseDocBuilder(db_, baseFolder_),
            new TableDocBuilder(db_, baseFolder_),
            new ListDocBuilder(db_, baseFolder_, "diagrams", "doc.diagrams", "Diagrams",
                db_.getDiagrams()),
            new ListDocBuilder(db_, baseFolder_, "schemas", "doc.schemas", "Schemas",
                db_.getSchemas()),
            new ListDocBuilder(db_, baseFolder_, "indexes", "doc.indexes", "Indexes",
                db_.getAllIndexes()),
            new ListDocBuilder(db_, baseFolder_, "foreignKeys", "doc.fks", "Foreign Keys",
                db_.getAllForeignKeys()),
            new ListDocBuilder(db_, baseFolder_, "triggers", "doc.triggers", "Triggers",
                db_.getAllTriggers()),
            new ListDocBuilder(db_, baseFolder_, "uniqueconstraints", null, "Unique Constraints",
                uniques),
            new ListDocBuilder(db_, baseFolder_, "procedures", "doc.procs", "Procedures",
                db_.getAllProcs()),
            new ListDocBuilder(db_, baseFolder_, "sequences", "doc.sequences", "Sequences",
                db_.getAllSeqs()),
            new ViewDocBuilder(db_, baseFolder_), new ColumnDocBuilder(db_, null, baseFolder_)};
        for (DocBuilder builder : builders) {
            if (!result.getPassed()) {
                break;
            }
            // The control is set before writing, since builders report progress and read the doc
            // options through it.
            builder.setDocCtrl(this);
            result = builder.writePages();
        }
        return result;
    }

    private ITestResult copyStyleSheet() {
        File cssFile = FileHelper.getFile(baseFolder_, DatabaseDocBuilder.CSS_DESTINATION_PATH);
        try (InputStream in = DocCtrl.class.getResourceAsStream(DatabaseDocBuilder.CSS_RESOURCE_PATH)) {
            // The folders are made first so the copy works into a new doc root. REPLACE_EXISTING
            // overwrites files from an earlier run.
            cssFile.getParentFile().mkdirs();
            Files.copy(in, cssFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // This assumes the check mark source starts with "../" as the pages use it. Without
            // that prefix it is the path below the doc root and of the resource.
            copyImage(ColumnDocBuilder.CHECK_MARK_SRC.substring("../".length()));
            // Positions 0 to 9 give the ten key images.
            for (int pos = 0; pos < PK_IMAGE_COUNT; pos++) {
                copyImage(MiscDocBldr.getPrimaryKeyImageSource(pos));
            }
            return new DataEntryResult(true);
        } catch (Exception e) {
            return new DataEntryResult(false, "Document Generation Error", e.getMessage());
        }
    }

    /**
     * Copy an image resource to the same path below the doc root, as the stylesheet is copied.
     */
    private void copyImage(String path) throws Exception {
        File file = FileHelper.getFile(baseFolder_, path);
        // The leading "/" resolves the path from the classpath root, not from this class's
        // package.
        try (InputStream in = DocCtrl.class.getResourceAsStream("/" + path)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    @Override
    public OptionMgr getDocOptionMgr() {
        return optionMgr_;
    }

    @Override
    public void setMileStone(String mileStone) {
        statusSink_.accept(mileStone);
    }

    @Override
    public void setWriteMileStone(File file) {
        statusSink_.accept("Writing " + file.getName() + "...");
    }

    @Override
    public void setStatus(String status) {
        statusSink_.accept(status);
    }
}
