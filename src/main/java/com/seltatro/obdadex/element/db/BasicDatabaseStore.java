package com.seltatro.obdadex.element.db;

/**
 * Placeholder class for storing a Database object.
 * This class does nothing but store and retrieve a reference to a Database.
 * @see IDatabaseStore
 */
public final class BasicDatabaseStore implements IDatabaseStore {

    /**
     * Starts as null, and getDatabase returns null until setDatabase is called; checkSave never
     * has anything to write.
     */
    private Database db_ = null;

    // implementation of IDatabaseStore
    public Database getDatabase() {
        return db_;
    }

    public void setDatabase(Database db) {
        db_ = db;
    }

    public void checkSave() {
        // nothing to save
    }
}
