/*
 * Supplies fixed item lists for two combo boxes, Country and State, where the State list depends
 * on the country currently selected in the IComboArrayDisplay. getComboNames gives Country order 0
 * and State order 1. The pre-selected values Canada and BC match entries in those lists.
 */
package com.seltatro.obdadex.element.id.list;

import com.seltatro.obdadex.element.id.IOrderedMap;
import com.seltatro.obdadex.element.id.list.abstraction.IComboArrayCtrl;
import com.seltatro.obdadex.element.id.list.abstraction.IComboArrayDisplay;
import com.seltatro.obdadex.element.implementation.BasicOrderedMap;
import com.seltatro.obdadex.element.implementation.BasicSortable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Provides the combo boxes with a simple Country and State/Province list
 * to get the concept.
 *
 */
public class BasicComboArrayCtrl implements IComboArrayCtrl
{
    private Map preSelectedItems_ = new HashMap();
 
    public static final String COUNTRY = "Country";
    public static final String STATE = "State";

    public static final String USA = "USA";
    public static final String CANADA = "Canada";
    public static final String BC = "BC";

    /**
     * Default constructor. Sets up the pre-selected items.
     */
    public BasicComboArrayCtrl()
    {
        preSelectedItems_.put(COUNTRY, CANADA);
        preSelectedItems_.put(STATE, BC);
    }
    
    /** 
     * Returns the items for the named comboBox.
     * 
     * @param comboName
     */
    public List getComboItems(String comboName, IComboArrayDisplay iComboArrayDisplay)
    {
        List items = new ArrayList();
        
        // Any other combo name gets an empty list.
        if (comboName.equals(COUNTRY))
        {
            items.add("Canada");
            items.add("USA");
        }
        else if (comboName.equals(STATE))
        {
            // A country must already be selected here; any country other than USA, including
            // Canada, receives the Canadian list.
            String country = (String)iComboArrayDisplay.getSelectedItem(COUNTRY);
            if (country.equals(USA))
            {
                items.add ("California");
                items.add ("New York");
                items.add ("Texas");
            }
            else
            {
                // @TODO: Provinces and territories
                items.add("Alberta");
                items.add("BC");
                items.add("Ontario");
            }
        }
        
        return items;
    }
    
    /** 
    * Returns the combo names with their display order.
    */
    public IOrderedMap getComboNames()
    {
        IOrderedMap map = new BasicOrderedMap();
        
        map.add(new BasicSortable(COUNTRY, 0));
        map.add(new BasicSortable(STATE, 1));
        
        return map;
    }

    /**
     * Returns the internal map itself, so changes a caller makes affect later calls.
     */
    public Map getPreSelectedItems()
    {
        return preSelectedItems_;
    }
}
