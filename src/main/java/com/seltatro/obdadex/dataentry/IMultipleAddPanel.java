package com.seltatro.obdadex.dataentry;

/**
 * Implementers clear the form between repeated adds.
 */
public interface IMultipleAddPanel {
  /**
   * Very important the panel implement this to allow add and add another
   * functionality..
   */
  void resetUI();
}
