package com.seltatro.obdadex.ui.text;

import com.seltatro.obdadex.element.id.Identifiable;
import com.seltatro.obdadex.element.id.list.IListable;

import java.util.List;
import java.util.Map;

/**
 * Supplies a grid with the items of one class in a collector: column headers, one row of cells
 * per item, and the item built back from an edited row.
 */
public interface ITableDriver extends IListable {
	/**
	 * The column titles. They are also the keys of the map given to buildObject and the entries
	 * of the hidden and uneditable lists.
	 */
	public Object[] getHeaders();

	/**
	 * One row per item, the cells in header order. A hidden "ID" cell holds the item's name, so a
	 * row can be found again after a rename.
	 */
	public Object[][] getDataMatrix();

	/**
	 * Headers of the columns that are not shown.
	 */
	public List getHiddenColumns();

	/**
	 * Headers of the columns that cannot be edited.
	 */
	public List getUneditableColumns();

	/**
	 * The new or edited item from a row, given as header to cell value.
	 */
	public Identifiable buildObject(Map data) throws Exception;

	/**
	 * Cell renderers by header; empty when the grid's defaults serve.
	 */
	public Map getCustomCellRenderers();

	/**
	 * Cell editors by header; empty when the grid's defaults serve.
	 */
	public Map getCustomCellEditors();
}
