package com.seltatro.obdadex.doc;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.option.OptionMgr;
import com.seltatro.obdadex.util.FileHelper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Consumer;

/**
 * Writes the HTML documentation of a design into a folder: the stylesheet the pages link, the
 * index page (DatabaseDocBuilder), the view pages (ViewDocBuilder) and a page per column
 * (ColumnDocBuilder). The program has no documentation options, so every doc.* option is on.
 */
public final class DocCtrl implements IDocCtrl {
    private static final String[] DOC_OPTIONS = {"doc.tables", "doc.diagrams", "doc.schemas",
        "doc.indexes", "doc.fks", "doc.triggers", "doc.procs", "doc.views", "doc.sequences"};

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
        ITestResult result = copyStyleSheet();
        DocBuilder[] builders = {new DatabaseDocBuilder(db_, baseFolder_),
            new ViewDocBuilder(db_, baseFolder_), new ColumnDocBuilder(db_, null, baseFolder_)};
        for (DocBuilder builder : builders) {
            if (!result.getPassed()) {
                break;
            }
            builder.setDocCtrl(this);
            result = builder.writePages();
        }
        return result;
    }

    private ITestResult copyStyleSheet() {
        File cssFile = FileHelper.getFile(baseFolder_, DatabaseDocBuilder.CSS_DESTINATION_PATH);
        try (InputStream in = DocCtrl.class.getResourceAsStream(DatabaseDocBuilder.CSS_RESOURCE_PATH)) {
            cssFile.getParentFile().mkdirs();
            Files.copy(in, cssFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new DataEntryResult(true);
        } catch (Exception e) {
            return new DataEntryResult(false, "Document Generation Error", e.getMessage());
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
