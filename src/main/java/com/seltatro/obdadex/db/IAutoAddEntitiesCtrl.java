package com.seltatro.obdadex.db;

/**
 * Provides methods for doing "auto add" entity functionality
 * like auto creating Sequences or Tables on the database
 * server. The functionality is performed separately
 * from the String script sql, so errors are not thrown while
 * processing the script on server.
 * <br/>Classes that implement this interface do the updates
 * before and after script execution, and can roll back changes.
 */
public interface IAutoAddEntitiesCtrl
{

  /**
   * Perform all updates that can be done after successful
   * processing of an entire script.
   */
  public void doPostScriptUpdates();

  /**
   * Perform all updates that can be done immediately, even if
   * subsequent script execution failures
   */
  public void doImmediateUpdates();

  /** Undo all changes. */
  public void rollbackUpdates();
  
  /** Clear all required and added entities. */
  public void clear();
}
