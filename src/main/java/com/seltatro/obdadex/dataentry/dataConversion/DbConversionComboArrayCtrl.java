/*
 * Feeds a pair of linked combo boxes for picking a table and then one of its columns from a
 * database. getComboNames fixes the order, with the table first and the column second, and
 * getComboItems fills each box, reading the column list from whichever table the display has
 * selected. The preselection map is handed back as it was given.
 */
package com.seltatro.obdadex.dataentry.dataConversion;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.element.id.IOrderedMap;
import com.seltatro.obdadex.element.id.list.abstraction.IComboArrayCtrl;
import com.seltatro.obdadex.element.id.list.abstraction.IComboArrayDisplay;
import com.seltatro.obdadex.element.implementation.BasicOrderedMap;
import com.seltatro.obdadex.element.implementation.BasicSortable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class DbConversionComboArrayCtrl
  implements IComboArrayCtrl
{

  /**
   * Must be a Database at run time, since the table list is read through a cast.
   */
  private Collector db_;
  private Map preSelectedItems_;

  public DbConversionComboArrayCtrl(Collector db, Map preSelectedItems)
  {
    db_ = db;
    preSelectedItems_ = preSelectedItems;
  }

  @Override
  public List getComboItems(String comboName, IComboArrayDisplay display)
  {
    List items;
    if(comboName.equals(Table.getClassName()))
    {
      items = new ArrayList();
      Database dbColl = (Database)db_;
      items = dbColl.getAllTables();
    }
    else if(comboName.equals(Column.getClassName()))
    {
      // Depends on the table box already having a selection, which is why the table ranks before
      // the column in getComboNames.
      Collector parent = (Collector)display.getSelectedItem(Table.getClassName());
      items = parent.values(Column.getClassName());
    }
    else
      throw new IllegalArgumentException("DbConversionComboArrayCtrl.getComboItems does not support\nComboName: " + comboName);
    return items;
  }

  @Override
  public IOrderedMap getComboNames()
  {
    IOrderedMap map = new BasicOrderedMap();
    map.add(new BasicSortable(Table.getClassName(), 0));
    map.add(new BasicSortable(Column.getClassName(), 1));
    return map;
  }

  @Override
  public Map getPreSelectedItems()
  {
    return(preSelectedItems_);
  }

}
