/*
 * Declares what a table glyph exposes: its table, plus each column's position and bounds looked up
 * by column name.
 */
package com.seltatro.obdadex.diagram.table;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Rectangle;

public interface ITableGlyph {

	Table getTable();
	int getColumnPos(String columnName);
	Rectangle getColumnBounds(String columnName);
	
}
