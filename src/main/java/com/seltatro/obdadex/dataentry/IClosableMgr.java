package com.seltatro.obdadex.dataentry;

/**
 * Capable of destroying a UI element on keyed request.
 */
public interface IClosableMgr {
  /**
   * The key picks which open display is closed.
   */
  void closeDisplay(String key);
}
