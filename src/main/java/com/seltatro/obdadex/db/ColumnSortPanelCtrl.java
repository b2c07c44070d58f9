/*
 * Backs a panel where a table's columns are listed and reordered. getSortedColDescs gives each
 * column as its name plus " (PK)" and " (FK)" marks. setSortedDescs strips those marks from the
 * reordered list and stores the matching columns as the table's sorted list. getPreferredBounds
 * sizes the panel from the font and the column count, and the manual-sort flag lives on the table
 * itself.
 */
package com.seltatro.obdadex.db;

import com.seltatro.obdadex.constants.Numbers;
import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.ForeignKey;
import com.seltatro.obdadex.element.db.PrimaryKey;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.text.Font;

public final class ColumnSortPanelCtrl
{

  private Database db_;
  private Table table_;
  /**
   * Filled by getSortedColDescs just before appendKeyInfo reads it, so that method needs this call
   * first.
   */
  private List fkColumnNames_;
  private final String mapName_ = Column.getClassName();

  public static final int PREFERRED_WIDTH = 360;
  public static final int MAX_HEIGHT = 800;

  public ColumnSortPanelCtrl(Database db, Table table)
  {
    if(db == null)
      System.out.println("ColumnSortPanelCtrl.db can not be null");
    if(table == null)
      System.out.println("ColumnSortPanelCtrl.table can not be null");
    db_ = db;
    table_ = table;
  }

  public Table getTable()
  {
    return(table_);
  }

  private void setSortedList(List sortedList)
  {
    table_.setSortedList(sortedList);
  }

  public void setUseManualSort(boolean useManualSort)
  {
    table_.setUseManualSort(useManualSort);
  }

  public boolean getUseManualSort()
  {
    return(table_.getUseManualSort());
  }

  /**
   * Sets the table's sorted column list from the given descriptions.
   * Trims the key suffix from each description, then converts the
   * name to a column object.
   * @param sortedDescs Column descriptions, may or may not have the
   * added key suffix.
   */
  public void setSortedDescs(List sortedDescs)
  {
    List sortedColumns = new ArrayList();
    for(Object obj: sortedDescs)
    {
      String desc = (String)obj;
      int idx = desc.indexOf(" (");
      // Cuts at the first " (", so "ID (PK) (FK)" becomes "ID" and a bare "ID" stays as is.
      String colName = (idx < 0) ? desc : desc.substring(0, idx);
      Column column = table_.getColumn(colName);
      sortedColumns.add(column);
    }
    setSortedList(sortedColumns);
  }

  public List getSortedColDescs()
  {
    List sortedDescs = new ArrayList();
    fkColumnNames_ = getFkColumnNames();
    for(Object obj: table_.values(mapName_))
    {
      Column column = (Column)obj;
      StringBuffer sbDesc = new StringBuffer(column.getName());
      appendKeyInfo(column, sbDesc);
      sortedDescs.add(sbDesc.toString());
    }
    return(sortedDescs);
  }

  private void appendKeyInfo(Column column, StringBuffer sbDesc)
  {
    String colName = column.getName();
    PrimaryKey pk = table_.getPrimaryKey();
    // A table without a primary key gets no PK mark, and the PK mark always comes before the FK
    // mark.
    if(pk != null)
      if(pk.containsColumnName(colName))
        sbDesc.append(" (PK)");
    if(fkColumnNames_.contains(colName))
      sbDesc.append(" (FK)");
  }

  /**
   * Gets the child columns of the FKs found for this table.
   * @return the FK child column names.
   */
  private List getFkColumnNames()
  {
    List fkColumns = new ArrayList();
    if(db_ != null)
    {
      // The CHILD_ID side is asked for, so the marked names are the child columns of those keys;
      // without a database no column gets an FK mark.
      List fks = db_.getForeignKeyUtil().getFksForTable(table_, ForeignKey.CHILD_ID);
      for(Object obj: fks)
      {
        ForeignKey fk = (ForeignKey)obj;
        fkColumns.addAll(fk.getChildColumnsOld());
      }
    }
    return(fkColumns);
  }

  public Rectangle getPreferredBounds(Font font)
  {
    int fontSz = (int)font.getSize();
    int expectedFontSiz = Numbers.FONT_SZ_EXPECTED;
    int lineHeight = Numbers.LINE_HEIGHT_PIXELS_DEFAULT;
    int textHeight = Numbers.TEXT_HEIGHT_PIXELS;
    // Each point above the expected size adds 2 pixels to both heights, so 3 points over adds 6.
    if(fontSz > expectedFontSiz)
    {
      int diffSz = fontSz - expectedFontSiz;
      lineHeight += 2 * diffSz;
      textHeight += 2 * diffSz;
    }
    int columnCount = table_.size(mapName_);
    // For example, line height 20, text height 25 and 10 columns give 14*20 + 12*25 = 580; 30
    // columns would give 1080, which is cut to 800.
    int height = 14*lineHeight + (columnCount + 2)*textHeight;        // Guess hor siz 14
    if(height > MAX_HEIGHT) height = MAX_HEIGHT;
    return(new Rectangle(PREFERRED_WIDTH, height));
  }

}
