package com.seltatro.obdadex.sql.translate;

import java.util.List;

/**
 * SqlQuery is the plain value form of an IQuery: an id shared by all
 * translators for one kind of command, the text to run, its parameters and a
 * description of the command.
 */
public final class SqlQuery implements IQuery {

    private final int id_;
    private final String queryText_;
    private final List params_;
    private final String commandDesc_;

    /**
     * The params list is kept as given, not copied, so later changes the caller makes to it show
     * through getParams.
     */
    public SqlQuery(int id, String queryText, List params, String commandDesc) {
        id_ = id;
        queryText_ = queryText;
        params_ = params;
        commandDesc_ = commandDesc;
    }

    public String getQueryText() {
        return queryText_;
    }

    public int getId() {
        return id_;
    }

    public List getParams() {
        return params_;
    }

    public String getCommandDesc() {
        return commandDesc_;
    }

    /**
     * Only the text, without id or parameters, so two queries with the same text print alike.
     */
    public String toString() {
        return queryText_;
    }
}
