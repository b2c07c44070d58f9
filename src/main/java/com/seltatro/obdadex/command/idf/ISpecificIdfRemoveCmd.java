/*
 * Lets a remove command take a target dot note and warning flag.
 */
package com.seltatro.obdadex.command.idf;

public interface ISpecificIdfRemoveCmd {

  void setIdfDotNote(String dotNote);

  void setShowWarning(boolean showWarning);

  boolean getShowWarning();

}
