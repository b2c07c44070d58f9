package com.seltatro.obdadex.element.id.list.abstraction;

import com.seltatro.obdadex.element.id.IOrderedMap;

import java.util.List;
import java.util.Map;

/**
 * Feeds a row of linked combo boxes, where the items of one combo may depend on what is selected
 * in another.
 */
public interface IComboArrayCtrl {
	/**
	 * The items of the named combo; the display gives the current selections of the others.
	 */
	public List getComboItems(String comboName, IComboArrayDisplay display);

	/**
	 * The combo names, in the order they are shown and filled.
	 */
	public IOrderedMap getComboNames();

	/**
	 * The item to select first in each combo, by combo name.
	 */
	public Map getPreSelectedItems();
}
