package com.seltatro.obdadex.sql.translate;

import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.JdbcConfig;
import com.seltatro.obdadex.util.StrHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/*
 * MySqlQueryTranslator translates various Sql queries into
 * MySql query text.
 */
public class MySqlQueryTranslator implements IQueryTranslator {
    /**
     * Construct the translator and its command maps.
     */
    public MySqlQueryTranslator(){
        super();
        initCommandMaps();
    }

    /**
     * Get the Dbms refId.
     * @return a Dbms refId
     */
    public int getDbmsId() {
        return 0;
    }

    /**
     * Get a query object matching a database-specific query
     * string. If the translator recognizes the input string,
     * it will return the specific query object. If not, the result
     * is null, representing no query match.
     * @param inputStr A database query string, must be trimmed
     * @param conn JdbcConfig to query database for info
     * @return a Query object or null.
     */
    public IQuery getMatchingQuery(String inputStr, JdbcConfig conn) {
        inputStr_ = StrHelper.cleanParameterizedInput(inputStr);
        IQuery query  = null;

        // The TreeMap keys are Strings, so prefixes are tried alphabetically and the first match
        // stops the loop; "describe" is tried before every "show ..." key.
        Iterator it = commandIds_.keySet().iterator();
        while (it.hasNext() && query == null) {
            String text = (String)it.next();
            // Matching is by lowercase prefix only, so "describex" would also match "describe" and
            // pass "x" as a parameter.
            if (startsWith(text)) {
                List paramsLocal = parseParams(inputStr_, text);
                int id = ( (Integer) commandIds_.get(text) ).intValue();
                query = getQuery(id, paramsLocal);
            }
        }

         return query;
    }

    /**
     * Does this Query need translation for use with this
     * DBMS? (i.e. is this translator capable of translating it)
     * @param toDbms the Dbms type
     * @return true if the query needs translation, false if
     *         the translator cannot help.
     */
    public boolean needsTranslation(Dbms toDbms) {
        if (!toDbms.isMySql()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get MySQL object with MySQL syntax
     * @param query an input query object
     * @param conn JdbcConfig to query database for info
     * @return the translated query for the specific DBMS
     */
    public IQuery translate(IQuery query, JdbcConfig conn) {
        return getQuery(query.getId(), query.getParams());
    }

    private void setParams(List params) {
        params_ = params;
    }

    private List parseParams(String inputStr, String commandPortion) {
        // Slices the cleaned inputStr_ field but bounds it by the raw argument length, which
        // differ if cleaning changed the length.
        String paramStr = inputStr_.substring(commandPortion.length(), inputStr.length());
        String trimmed = paramStr.trim();
        // Splitting on a single space yields [""] when nothing follows the command, so list
        // commands carry one empty parameter.
        List params = new ArrayList(Arrays.asList(trimmed.split(" ")));
        return params;
    }

    private boolean startsWith(String startString) {

        String lc = inputStr_.toLowerCase();
        return lc.startsWith(startString);

    }

    private IQuery getParameterlessQuery(int commandId) {
        String commandDesc = (String)commandTexts_.get(new Integer(commandId));
        return new SqlQuery(commandId, commandDesc, new ArrayList(), commandDesc);
    }

    private IQuery getOneParameterQuery(int commandId) {
        String commandDesc = (String)commandTexts_.get(new Integer(commandId));
        // Uses only the first parameter, appended after one space; "describe t1" gives "describe
        // t1". An empty list throws IndexOutOfBoundsException.
        String sql = commandDesc + " " + (String)params_.get(0);
        return new SqlQuery(commandId, sql, params_, commandDesc);
    }

    private IQuery getQuery(int queryId, List params) {
        IQuery query = null;

        // Parameters are kept in a field for getOneParameterQuery, so an instance must not be
        // shared across threads.
        setParams(params);
        switch (queryId) {
            case 1: // database list
                query = getParameterlessQuery(queryId);
                break;
            case 2: // table list
                query = getParameterlessQuery(queryId);
                break;
            case 4: // column list
                query = getOneParameterQuery(queryId);
                break;
            case 5: // index list
                query = getOneParameterQuery(queryId);
                break;
            // Ids such as 6 to 10 have no MySql form and return null.
            default:
                query = null;
                break;
        }
        return query;
    }

    private void initCommandMaps() {
        commandTexts_.put(new Integer(1), "show databases");
        commandTexts_.put(new Integer(2), "show tables");
        commandTexts_.put(new Integer(5), "show indexes from");
        commandTexts_.put(new Integer(4), "describe");

        // Several phrasings map to one id, so "show keys from t" is rebuilt as "show indexes from
        // t" and "show columns from t" as "describe t".
        commandIds_.put("show databases", new Integer(1));
        commandIds_.put("show tables", new Integer(2));
        commandIds_.put("show indexes from", new Integer(5));
        commandIds_.put("show keys from", new Integer(5));
        commandIds_.put("describe", new Integer(4));
        commandIds_.put("show columns from", new Integer(4));
        commandIds_.put("show fields from", new Integer(4));

    }

    private String inputStr_;
    private List params_;
    private Map commandTexts_ = new TreeMap();
    private Map commandIds_ = new TreeMap();
}
