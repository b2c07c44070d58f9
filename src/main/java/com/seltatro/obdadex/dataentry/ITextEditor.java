package com.seltatro.obdadex.dataentry;

/**
 * Used for any class that is responsible for viewing/editing text files.
 */
public interface ITextEditor {
  String getText();

  /**
   * This writes the current text to the file at getFilePath.
   */
  void saveFile();

  String getFilePath();
}
