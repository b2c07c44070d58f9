/*
 * Undoable command that adds a new query to a database design. On its first run it asks for a free
 * name, builds the query with query tables made from the given tables, adds it to the database and
 * opens its tab. On redo it adds the same query object again and reopens the tab; undo removes it
 * by name and closes the tab. duplicate carries over the database, tables, created query and
 * state, so a clone made after the dialog can redo without asking again.
 */
package com.seltatro.obdadex.fx.db.query.command.prompt.query;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.command.core.CommandChain;
import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.dataentry.ObjectResult;
import com.seltatro.obdadex.dataentry.UntitledNamer;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.factory.QueryTableFactory;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;
import com.seltatro.obdadex.fx.db.query.panel.general.DbQueryPanel;
import com.seltatro.obdadex.javafx.utils.FxUtils;
import com.seltatro.obdadex.util.ResMgr;
import com.seltatro.obdadex.util.Validator;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.VBox;

public final class AddQueryCmd extends Command {
    /**
     * Starts in the do state with no query yet, so the first execute shows the name dialog.
     */
    public AddQueryCmd(Database db, List<Table> tables) {
        this(db, tables, null,
                Command.getStateDo());
    }

    private AddQueryCmd(final Database db,
                        final List<Table> tables,
                        final DbQuery newQuery,
                        final int state) {
        this.db = db;
        // Copies the list so later changes to the caller's list do not change the tables the query
        // is built from.
        this.tables = new ArrayList<>(tables);
        this.name = "Add Query";
        this.newQuery = newQuery;
        this.setState(state);
        // setProps reads name, so it has to run after name is assigned.
        this.setProps();
    }

    @Override
    public Command duplicate() {
        // The clone gets the same query instance, not a copy, so its redo adds back the very
        // object this command created.
        Command cmdNew = new AddQueryCmd(this.db, this.tables, newQuery, this.getState());
        this.cloneCommon(cmdNew);
        return cmdNew;
    }

    @Override
    public void execute() {
        // A state that is neither do nor redo leaves execute without effect.
        if (this.getState() == getStateDo()) {
            this.showDlg();
        } else if (this.getState() == getStateRedo()) {
            this.doForward();
        }
    }

    /**
     * Undo removes the query by this name, so newQuery must be set by the dialog or by duplicate
     * before undo runs.
     */
    private String getNewQueryName() {
        return this.newQuery.getName();
    }

    /**
     * Asks for the name of the new query, free among the design's queries. On OK the query is
     * made with the tables and added; the command chain is set only then, so a cancelled dialog
     * leaves nothing to undo.
     */
    private void showDlg() {
        // The existing query names go to UntitledNamer, whose next name fills the field as the
        // proposed default.
        List<String> names = new ArrayList<>(this.db.getKeys(DbQuery.getClassName()));
        TextField nameField = new TextField(new UntitledNamer().getNextName(names));
        nameField.setId("queryNameField");
        VBox content = new VBox(8, new Label(ResMgr.getCommonValue("query.name.label")), nameField);
        // The check trims the text, gives an empty-name error when the string fails Validator, and
        // otherwise asks the database whether that name is already used among queries; the entered
        // name travels with the result.
        Optional<String> queryNm = FxUtils.showCheckedDialog(ResMgr.getCommonValue("query.new.title"), content, () -> {
            String entered = nameField.getText().trim();
            ITestResult result = Validator.isStringValid(entered)
                    ? this.db.checkDuplicateName(DbQuery.getClassName(), entered)
                    : new DataEntryResult(false, ResMgr.getAppResourceValue("err.name.empty"));
            return new ObjectResult(entered, result);
        });
        if (queryNm.isPresent()) {
            this.newQuery = new DbQuery(queryNm.get());
            this.newQuery.setDatabase(this.db);
            // Query tables are built only after the query is linked to the database, before it is
            // added and its tab opened.
            this.checkAddQueryTables();
            this.setCommandChain(CommandChain.getInstance());
            this.doForward();
        }
    }

    private void doForward() {
        // Shared by the first run and redo, so both add the same object and open its tab the same
        // way.
        this.db.add(this.newQuery);
        this.newQuery.setDatabase(this.db);
        this.openTC();
    }

    @Override
    protected void setProps() {
        String display = this.getDoPrefix() + this.name;
        this.putValue(NAME, display);
        this.putValue(SHORT_DESCRIPTION, display);
        this.putValue(LONG_DESCRIPTION, display);
    }

    @Override
    protected void undo() {
        // Uses the same query class key that showDlg uses to list the taken names.
        this.db.remove(DbQuery.getClassName(), this.getNewQueryName());
        this.closeTC();

    }

    private Database db;
    private List<Table> tables;
    public static final String TC_NM = "";
    private final String name;

    /**
     * Null until the dialog is accepted or duplicate passes one in; undo and redo both depend on
     * it.
     */
    private DbQuery newQuery;

    private void openTC() {
        DbQueryPanel.openTab(this.newQuery);
    }

    /**
     * QueryTableFactory turns the stored tables into query tables for the new query; when tables
     * is null this step is skipped.
     */
    private void checkAddQueryTables() {
        if (this.tables != null) {
            QueryTableFactory queryTableFactory = new QueryTableFactory();
            List<QueryTable> queryTables = queryTableFactory.createQueryTables(this.newQuery, this.tables);
            this.newQuery.setQueryTables(queryTables);
        }
    }

    private void closeTC() {
        DbQueryPanel.closeTab(this.newQuery);
    }

}
