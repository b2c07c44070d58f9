package com.seltatro.obdadex.dataentry.dataConversion;

import java.util.List;
import java.util.Set;

/**
 * The interface used by classes that can manage data conversions.
 */
public interface IDataConversionMgr
{
  /**
   * Operations for keeping a set of data conversions that are referred to by name.
   */
  public void addConversion(IDataConversion conversion);
  public void removeConversion(String name);
  public List getConversions();
  public Set getConversionNames();
  public int getConversionCount();
  public void getConversion(String name);
}
