package com.seltatro.obdadex.sql.translate;

import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.JdbcConfig;

/**
 * IQueryTranslator matches and translates database commands.
 *
 */
public interface IQueryTranslator {

    /**
     * Get the refId of the Dbms for this Translator.
     * @return an integer refId matching to a Dbms type
     */
    public int getDbmsId();

    /**
     * Get a query object matching a database-specific query
     * string. If the translator recognizes the input string,
     * it will return the specific query object. If not, the result
     * is null, representing no query match.
     * @param inputStr A database query string, must be trimmed
     * @param conn     JdbcConfig to query database for info
     * @return a Query object or null.
     */
    public IQuery getMatchingQuery(String inputStr, JdbcConfig conn);

    /**
     * Does this Query need translation for use with this
     * DBMS? (i.e. is this translator capable of translating it)
     * @param dbms the Dbms type
     * @return true if the query needs translation, false if
     *         the translator cannot help.
     */
    public boolean needsTranslation(Dbms dbms);

    /**
     * Get the DBMS specific version of the given
     * query object. If the input query cannot be translated
     * for the DBMS for this translator, the returned query
     * will be null. This should be used in conjunction with
     * the above method to check.
     * @param query an input query object
     * @param conn  JdbcConfig to query database for info
     * @return the translated query for the specific DBMS,
     *         or a null query - indicating empty portion
     *         should be ignored.
     */
    public IQuery translate(IQuery query, JdbcConfig conn);
}
