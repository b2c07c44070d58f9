package com.seltatro.obdadex.dataentry;

import javafx.stage.Stage;

/**
 * Singleton holding the Stage that entry dialogs can use as their parent.
 */
public final class ParentFrameSvr {
  /**
   * The instance is created eagerly when the class loads, so this never returns null.
   */
  public static ParentFrameSvr instance() {
    return ref__;
  }

  public Stage getParentFrame() {
    return parentFrame_;
  }

  /**
   * Sets the application's main Stage. The most recently set parentFrame_
   * value wins!
   */
  public void setParentFrame(Stage parentFrame) {
    parentFrame_ = parentFrame;
  }

  private ParentFrameSvr() {
    // do nothing
  }

  /**
   * This stays null until setParentFrame is called.
   */
  private Stage parentFrame_ = null;

  // Singleton instance
  private static ParentFrameSvr ref__ = new ParentFrameSvr();
} // class
