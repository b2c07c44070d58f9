/*
 * Holds a collector identifier and a selected flag, both set only by the constructor, and prints
 * as the identifier's getFQN text.
 */
package com.seltatro.obdadex.dataentry;

import com.seltatro.obdadex.element.id.CollectorIdf;

public class OpenEditorVO {
  public OpenEditorVO(CollectorIdf collIdf, boolean selected) {
    collIdf_ = collIdf;
    selected_ = selected;
  }

  public boolean getSelected() {
    return selected_;
  }

  public CollectorIdf getCollectorIdf() {
    return collIdf_;
  }

  @Override
  public String toString() {
    return collIdf_.getFQN();
  }

  ///////////////////////////////////////////////////////////////////////////
  // Private fields
  private final CollectorIdf collIdf_;
  /**
   * The constructor always overwrites this false default.
   */
  private boolean selected_ = false;

} // class
