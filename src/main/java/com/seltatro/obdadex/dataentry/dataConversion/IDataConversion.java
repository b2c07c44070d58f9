package com.seltatro.obdadex.dataentry.dataConversion;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;

public interface IDataConversion
  extends IXmlable, Identifiable
{
  /**
   * @return The object which this conversion belongs to (parent)
   */
  public INamed getParent();

  /**
   * The value a conversion applies to the converted object; DbDataConversion stores it as a
   * String.
   */
  public Object getConversionValue();
  /**
   * @return The object that this conversion converts.
   */
  public INamed getConvertedObject();
}
