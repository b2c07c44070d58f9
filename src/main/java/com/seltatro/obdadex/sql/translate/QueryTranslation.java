package com.seltatro.obdadex.sql.translate;

/**
 * The result of translating a query typed for one DBMS into the form of
 * another: the query as recognised and the query to run.
 */
public final class QueryTranslation {

    private final IQuery sourceQuery_;
    private final IQuery query_;

    /**
     * Neither argument is checked, and toString reads both, so a null for either makes toString
     * throw.
     */
    public QueryTranslation(IQuery sourceQuery, IQuery query) {
        sourceQuery_ = sourceQuery;
        query_ = query;
    }

    /**
     * @return the translated query, the one to send to the server.
     */
    public IQuery getQuery() {
        return query_;
    }

    /**
     * The description shown to the user, e.g.
     * "Translated: show tables  ->  sp_tables @table_type = "'TABLE'"".
     */
    public String toString() {
        // The text recognised by the source dialect comes first, then the text that is actually
        // sent.
        return "Translated: " + sourceQuery_.getQueryText() + "  ->  " + query_.getQueryText();
    }
}
