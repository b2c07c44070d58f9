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
 * MsSqlSvrQueryTranslator translates various Sql queries into
 * Microsoft Sql Server query text.
 */
public final class MsSqlSvrQueryTranslator implements IQueryTranslator {
    /**
     * Construct the translator and its command maps.
     */
    public MsSqlSvrQueryTranslator(){
        super();
        initCommandMaps();
    }

    /**
     * Get the Dbms refId.
     * @return a Dbms refId
     */
    public int getDbmsId() {
        return 3;
    }

    /**
     * Get a query object matching a database-specific query
     * string. If the translator recognizes the input string,
     * it will return the specific query object. If not, the result
     * is null, representing no query match.
     * @param inputStr A database query string, must be trimmed
     * @param conn     JdbcConfig to query database for info
     * @return a Query object or null.
     */
    public IQuery getMatchingQuery(String inputStr, JdbcConfig conn) {
        inputStr_ = StrHelper.cleanParameterizedInput(inputStr);
        IQuery query = null;

        // All candidate prefixes are tried and the longest match wins, so input starting with the
        // view-list text is not matched as the shorter table-list prefix.
        Iterator it = commandTexts_.keySet().iterator();
        Object bestId = null;
        String bestText = null;
        while (it.hasNext()) {
            Object idObj = it.next();
            String text = (String) commandTexts_.get(idObj);
            if (startsWith(text) && (bestText == null || text.length() > bestText.length())) {
                bestId = idObj;
                bestText = text;
            }
        }
        if (bestText != null) {
            List paramsLocal = parseParams(inputStr_, bestText);
            int id = ((Integer) bestId).intValue();
            query = getQuery(id, paramsLocal, conn);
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
        // Only non-Sql Server targets report a need for translation; the Sql Server form is
        // returned to them.
        if (!toDbms.isSqlSvr()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Get SqlSvr object with SqlSvr syntax
     * @param query an input query object
     * @param conn  JdbcConfig to query database for info
     * @return the translated query for the specific DBMS
     */
    public IQuery translate(IQuery query, JdbcConfig conn) {
        return getQuery(query.getId(), query.getParams(), conn);
    }

    private IQuery getQuery(int queryId, List params, JdbcConfig config) {
        IQuery query = null;

        // Stores params in a field read by getOneParameterQuery, so this instance is not safe for
        // concurrent use.
        setParams(params);
        switch (queryId) {
            case 1: // database list
                query = getParameterlessQuery(queryId, config);
                break;
            case 2: // table list
                query = getParameterlessQuery(queryId, config);
                break;
            case 4: // column list
                query = getOneParameterQuery(queryId);
                break;
            case 5: // index list
                query = getOneParameterQuery(queryId);
                break;
            case 6: // primary key list
                query = getOneParameterQuery(queryId);
                break;
            case 7: // foreign key list
                query = getOneParameterQuery(queryId);
                break;
            case 8: // trigger list
                query = getOneParameterQuery(queryId);
                break;
            case 9: // user list
                query = getParameterlessQuery(queryId, config);
                break;
            case 10: // view list
                query = getParameterlessQuery(queryId, config);
                break;
            // Ids with no case, such as 3, give null, which callers treat as no translation.
            default:
                query = null;
                break;
        }
        return query;
    }

    private void setParams(List params) {
        params_ = params;
    }

    private List parseParams(String inputStr, String commandPortion) {
        // Slices the cleaned input_ field but bounds it by the length of the raw argument; if
        // cleaning changed the length, the end index can be wrong or out of range.
        String paramStr = inputStr_.substring(commandPortion.length(), inputStr.length());
        String trimmed = paramStr.trim();
        // A command with nothing after it still yields one element, an empty string, so
        // one-parameter queries then append a trailing space and no name.
        List params = new ArrayList(Arrays.asList(trimmed.split(" ")));
        return params;
    }

    private boolean startsWith(String startString) {

        // Both the input and the stored prefix are lowercased, so matching ignores case.
        String lc = inputStr_.toLowerCase();
        return lc.startsWith(startString.toLowerCase());

    }

    private IQuery getParameterlessQuery(int commandId, JdbcConfig config) {
        String commandDesc = (String) commandTexts_.get(new Integer(commandId));
        if (commandId == 2) {
            // The table list appends a type filter to the stored "sp_tables" text, so the same
            // text serves as both SQL and description here; without it views would also be listed.
            commandDesc = commandDesc + " @table_type = \"'TABLE'\"";
        }
        return new SqlQuery(commandId, commandDesc, new ArrayList(), commandDesc);
    }

    private IQuery getOneParameterQuery(int commandId) {
        String commandDesc = (String) commandTexts_.get(new Integer(commandId));
        // Takes only the first whitespace-separated parameter; an empty params list throws
        // IndexOutOfBoundsException.
        String sql = commandDesc + " " + (String) params_.get(0);
        return new SqlQuery(commandId, sql, params_, commandDesc);
    }

    private void initCommandMaps() {
        commandTexts_.put(new Integer(1), "sp_helpdb");
        commandTexts_.put(new Integer(2), "sp_tables");
        commandTexts_.put(new Integer(4), "sp_columns");
        commandTexts_.put(new Integer(5), "sp_helpindex");
        commandTexts_.put(new Integer(6), "sp_pkeys");
        commandTexts_.put(new Integer(7), "sp_fkeys");
        commandTexts_.put(new Integer(8), "sp_helptrigger");
        commandTexts_.put(new Integer(10), "sp_tables @table_type = \"'VIEW'\"");
        commandTexts_.put(new Integer(9), "sp_helpuser");
    }

    private String inputStr_;
    private List params_;
    private Map commandTexts_ = new TreeMap();
    private Map commandIds_ = new TreeMap();
}
