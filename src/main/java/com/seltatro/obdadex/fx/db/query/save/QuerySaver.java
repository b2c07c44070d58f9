package com.seltatro.obdadex.fx.db.query.save;

import com.seltatro.obdadex.dataentry.DataEntryResult;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

public final class QuerySaver
{
    /**
     * Saves the query into its design, whose file holds its queries (DbQueriesXmlCtrl): it is
     * added when the design has no query of its name, and otherwise takes that query's place.
     */
    public ITestResult save(DbQuery query)
    {
        Database db = query.getDatabase();
        Identifiable saved = db.get(DbQuery.getClassName(), query.getName());
        if (saved == null)
            return db.add(query);
        if (saved == query)
            return new DataEntryResult();
        return db.updateItem(saved, query);
    }
}
