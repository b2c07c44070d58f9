package com.seltatro.obdadex.sql.translate;

import java.util.List;

/*
 * IQuery is an abstract representation of a DBMS specific Query.
 * It models a query's identification, parameters, text and description.
 * <p>
 * A <code>Query</code> is a discrete DBMS request, either a command
 * on the database or the system database.
 *
 */
public interface IQuery {

    /**
     * Get the text of the sql query, as it would be executed on a server.
     * @return a sql command in text form
     */
    public String getQueryText();

    /**
     * Get the unique ID for this query.
     * @return a serial ID Number
     */
    public int getId();

    /**
     * Get the parameters of this query, or an empty collection.
     * @return a collection of Strings
     */
    public List getParams();

    /**
     * Get the user-friendly generic description of this query.
     * @return a simple but meaningful description for the user
     */
    public String getCommandDesc();
}
