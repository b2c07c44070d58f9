package com.seltatro.obdadex.dataentry;

/**
 * Has at least one editable field that can be focused. We want fast
 * focus transferal if the application has another panel with editable fields
 * that can be shown to the user.
 */
public interface IFocusable {
  /**
   * This moves keyboard focus into the panel's editable field.
   */
  void transferFocus();
}
