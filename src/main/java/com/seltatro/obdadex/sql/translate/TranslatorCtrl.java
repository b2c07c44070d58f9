package com.seltatro.obdadex.sql.translate;

import com.seltatro.obdadex.jdbc.Dbms;
import com.seltatro.obdadex.jdbc.JdbcConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the query translators. A statement written in the dialect of
 * one DBMS (e.g. MySQL "show tables") is recognised by that DBMS's translator
 * and rewritten by the translator of the connected DBMS.
 */
public final class TranslatorCtrl {

    private final List<IQueryTranslator> translators_ = new ArrayList<IQueryTranslator>();

    /**
     * Order matters: getTranslatorFor and getTranslation both take the first translator that fits.
     */
    public TranslatorCtrl() {
        translators_.add(new MySqlQueryTranslator());
        translators_.add(new MsSqlSvrQueryTranslator());
    }

    /**
     * @param rawSql the statement as typed.
     * @param toDbms the DBMS the statement will run on.
     * @param config the connection.
     * @return the translation, or null when the statement needs none or no
     * translator of the target DBMS knows the command.
     */
    public QueryTranslation getTranslation(String rawSql, Dbms toDbms, JdbcConfig config) {
        // Trimmed once here, so every source translator is given the same text.
        String sql = rawSql.trim();
        // The target is the first registered translator that needs no translation for toDbms, so
        // when two qualify the earlier one wins.
        IQueryTranslator toTranslator = getTranslatorFor(toDbms);
        if (toTranslator == null) {
            return null;
        }
        // Only the first source translator that matches is used; later ones are never asked.
        for (IQueryTranslator fromTranslator : translators_) {
            // A translator that does not need translation for the target is the
            // target's own dialect: its commands are sent as they are.
            if (fromTranslator.needsTranslation(toDbms)) {
                IQuery fromQuery = fromTranslator.getMatchingQuery(sql, config);
                if (fromQuery != null) {
                    IQuery toQuery = toTranslator.translate(fromQuery, config);
                    // A match the target cannot translate ends the search with null; the next
                    // source translator is not tried.
                    return (toQuery != null) ? new QueryTranslation(fromQuery, toQuery) : null;
                }
            }
        }
        return null;
    }

    private IQueryTranslator getTranslatorFor(Dbms dbms) {
        for (IQueryTranslator translator : translators_) {
            if (!translator.needsTranslation(dbms)) {
                return translator;
            }
        }
        return null;
    }
}
