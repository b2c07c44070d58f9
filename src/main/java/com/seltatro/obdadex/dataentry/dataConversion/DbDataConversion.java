/*
 * Binds a conversion value to one column of one table and stores it as XML. asXml writes a Name, a
 * Convertee block with the column's class and name, a Collector block with the table's class and
 * dot-notation name, and the Conversion text. fromXml reads that back: it finds the table in the
 * given database from its dot notation, then the column by name inside that table, and makes the
 * database the parent. The display name is built from the table and column names, so setName
 * stores nothing and calls StrHelper.throwProgExcept.
 */
package com.seltatro.obdadex.dataentry.dataConversion;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.naming.INamed;
import com.seltatro.obdadex.file.xml.abstractions.IXmlable;
import com.seltatro.obdadex.util.StrHelper;
import com.seltatro.obdadex.util.XmlHelper;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public final class DbDataConversion
  implements IDataConversion, IXmlable
{

  private INamed convertee_;
  private INamed parent_;
  /**
   * Cast to Table in asXml, so it must be a table for XML output.
   */
  private Collector collector_;
  private String conversionValue_;


  public DbDataConversion(INamed convertee, Collector collector, INamed parent, String conversionValue)
  {
    convertee_ = convertee;
    collector_ = collector;
    parent_ = parent;
    conversionValue_ = conversionValue;
  }

  public Element asXml()
  {
    Document doc = XmlHelper.getNewDocument();
    Element element = doc.createElement(getClassName());
    XmlHelper.addElementSimple(doc, element, "Name", getName());
    Element elmConvertee = XmlHelper.createElementSimple(doc, "Convertee", "");
    XmlHelper.addElementSimple(doc, elmConvertee, "ClassName", ((Identifiable)convertee_).getMapName());
    XmlHelper.addElementSimple(doc, elmConvertee, "Name", convertee_.getName());
    element.appendChild(elmConvertee);
    Element elmCollector = XmlHelper.createElementSimple(doc, "Collector", "");
    XmlHelper.addElementSimple(doc, elmCollector, "ClassName", ((Identifiable)collector_).getMapName());
    // The dot-notation name is written because fromXml resolves the table through
    // getTableFromDotNote, not by plain name.
    Table tbl = (Table)collector_;
    String dotNote = tbl.getDotNote();
    XmlHelper.addElementSimple(doc, elmCollector, "Name", dotNote);
    element.appendChild(elmCollector);

    // The conversion value is written as plain text under Conversion.
    XmlHelper.addElementSimple(doc, element, "Conversion", conversionValue_.toString());
    return(element);
  }

  public static DbDataConversion fromXml(Element element, Database db)
  {
    Element elm = XmlHelper.getFirstElementByTagName(element, "Collector");
    XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(elm, "ClassName"));
    String collectorName = XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(elm, "Name"));
    // The table is found first because the column lookup below runs inside it.
    Collector lCollector = db.getTableFromDotNote(collectorName);
    elm = XmlHelper.getFirstElementByTagName(element, "Convertee");
    XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(elm, "ClassName"));
    String converteeName = XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(elm, "Name"));
    INamed lConvertee = lCollector.get(Column.getClassName(), converteeName);
    String lConversion = XmlHelper.getElementValue(XmlHelper.getFirstElementByTagName(element, "Conversion"));
    // The database passed in becomes the parent of the rebuilt conversion.
    return(new DbDataConversion(lConvertee, lCollector, db, lConversion));
  }


  @Override // IDataConversion
  public INamed getParent()
  {
    return(parent_);
  }

  @Override
  public Collector getCollector()
  {
    return(collector_);
  }

  @Override // IDataConversion
  public Object getConversionValue()
  {
    return(conversionValue_);
  }

  @Override // IDataConversion
  public INamed getConvertedObject()
  {
    return(convertee_);
  }

  @Override // IXmlable
  public String getDisplayClzNm()
  {
    return(getMapName());
  }

  @Override // IXmlable
  public String getDisplayClzPlural()
  {
    // Gives "DbDataConversions" from the map name.
    return(getDisplayClzNm() + "s");
  }

  @Override
  public String getName()
  {
    // A table named ORDERS and a column named ID give "ORDERS - ID".
    return(collector_.getName() + " - " + convertee_.getName());
  }

  @Override
  public void setName(String newName)
  {
    StrHelper.throwProgExcept("DbDataConversion.setName() not implemented.");
  }

  @Override
  public Element asXmlElement()
  {
    return(asXml());
  }

  public static String getClassName()
  {
    // Used as both the XML element tag and the map name.
    return("DbDataConversion");
  }

  @Override
  public String getMapName()
  {
    return(getClassName());
  }
}
