package com.seltatro.obdadex.element.id.list.abstraction;

/**
 * The display of a row of combo boxes.
 */
public interface IComboArrayDisplay {
	/**
	 * The item selected in the named combo, or null.
	 */
	public Object getSelectedItem(String comboName);
}
