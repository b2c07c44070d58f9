package com.seltatro.obdadex.element.db;

/**
 * Stores and retrieves a reference to a Database.
 */
public interface IDatabaseStore {
}
