package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.draw.IPanelContainer;
import com.seltatro.obdadex.element.test.ITestResult;
import com.seltatro.obdadex.element.ui.ITitled;

/**
 * An edit panel must also supply a title and a preferred size.
 */
public interface IDataEditPanel extends ITitled, ISized {

  /**
   * Save any changed configuration values. This method assumes that it will not
   * be called if the truth value of isDirty() is false.
   * @return a result to represent outcome of any attempts to save
   */
  ITestResult save();

  /**
   * The container that hosts this panel.
   */
  void setPanelContainer(IPanelContainer containerAdapter);

  /**
   * Used by edit panel consumers to discover if the edit panel has been
   * changed by the user. (used for display/save prompts)
   * @return true iff at least one of my values has been changed by the user
   */
  boolean isDirty();

}
