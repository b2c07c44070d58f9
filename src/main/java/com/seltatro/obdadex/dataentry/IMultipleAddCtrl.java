package com.seltatro.obdadex.dataentry;

/**
 * Allows a user to rapidly add, reset the form, then add more preferably very
 * similar values.
 */
public interface IMultipleAddCtrl {
  /**
   * Adds the current entry, then readies the form for another one.
   */
  void addAndAddAnother();
}
