package com.seltatro.obdadex.element.db;

/**
 * Stores and retrieves a reference to a Database.
 */
public interface IDatabaseStore {

    public Database getDatabase();

    public void setDatabase(Database db);

    /**
     * Saves the database if the store needs it.
     */
    public void checkSave();
}
