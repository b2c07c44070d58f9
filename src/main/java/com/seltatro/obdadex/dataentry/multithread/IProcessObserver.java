package com.seltatro.obdadex.dataentry.multithread;

import java.util.List;

/**
 * Interface for a process to contact listeners (that implement this
 * interface) after the process has successfully completed.
 */
public interface IProcessObserver
{

  /**
   * Method that the process calls when the process successfully completed.
   *
   * @param list
   * A list of objects (any kind) output from the process.
   */
  public void process(List list);

}
