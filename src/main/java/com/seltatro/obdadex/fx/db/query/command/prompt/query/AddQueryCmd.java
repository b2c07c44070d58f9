package com.seltatro.obdadex.fx.db.query.command.prompt.query;

import com.seltatro.obdadex.command.core.Command;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.factory.QueryTableFactory;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

import java.util.ArrayList;
import java.util.List;

public final class AddQueryCmd extends Command {
    public AddQueryCmd(Database db, List<Table> tables) {
        // A new command starts in the do state with no query yet; the query is only known after
        // the dialog step.
        this(db, tables, null,
                Command.getStateDo());
    }

    private AddQueryCmd(final Database db,
                        final List<Table> tables,
                        final DbQuery newQuery,
                        final int state) {
        this.db = db;
        // The list is copied, so later changes to the caller's list do not reach this command.
        this.tables = new ArrayList<>(tables);
        this.name = "Add Query";
        this.newQuery = newQuery;
        this.setState(state);
        this.setProps();
    }

    @Override
    public Command duplicate() {
        // The copy shares the database, query and tables references and keeps the current state,
        // so a duplicate taken after the first run re-adds the same query on redo.
        Command cmdNew = new AddQueryCmd(this.db, this.tables, newQuery, this.getState());
        this.cloneCommon(cmdNew);
        return cmdNew;
    }

    @Override
    public void execute() {
        // The do state goes through the dialog and the redo state replays directly; any other
        // state does nothing here.
        if (this.getState() == getStateDo()) {
            this.showDlg();
        } else if (this.getState() == getStateRedo()) {
            this.doForward();
        }
    }

    private String getNewQueryName() {
        return this.newQuery.getName();
    }

    private void showDlg() {

    }

    private void doForward() {
        // The query is added to the database before it is given its back-reference, so both sides
        // point at each other before the tab is opened.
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
        // Undo removes by class name and query name, so the query's name must not change between
        // do and undo.
        this.db.remove(DbQuery.getClassName(), this.getNewQueryName());
        this.closeTC();

    }

    private Database db;
    private List<Table> tables;
    public static final String TC_NM = "";
    private final String name;

    private DbQuery newQuery;

    private void openTC() {
    }

    private void checkAddQueryTables() {
        // A null table list leaves the query's tables as they are instead of replacing them.
        if (this.tables != null) {
            QueryTableFactory queryTableFactory = new QueryTableFactory();
            List<QueryTable> queryTables = queryTableFactory.createQueryTables(this.newQuery, this.tables);
            this.newQuery.setQueryTables(queryTables);
        }
    }

    private void closeTC() {
    }

}
