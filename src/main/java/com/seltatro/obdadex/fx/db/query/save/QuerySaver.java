package com.seltatro.obdadex.fx.db.query.save;

import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.fx.db.query.objects.query.DbQuery;

public final class QuerySaver
{
    /**
     * Currently always returns null, so callers get no result object to inspect.
     */
    public ITestResult save(DbQuery query)
    {
        return null;
    }
}
