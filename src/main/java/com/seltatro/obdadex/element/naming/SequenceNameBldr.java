package com.seltatro.obdadex.element.naming;

import com.seltatro.obdadex.element.db.Column;
import com.seltatro.obdadex.element.db.Table;

/**
 * Forms the names of the sequences behind auto number columns the way PostgreSQL does for serial
 * columns: "orders_id_seq" for column orders.id, or "orders_seq" for a table without an auto number
 * column.
 */
public final class SequenceNameBldr {

	public String getFormedName(Table table) {
		Column column = table.getAutoNumberColumn();
		// Only the auto number column counts; no other column enters the name.
		String colPart = (column != null) ? "_" + column.getName() : "";
		return table.getName() + colPart + "_seq";
	}
}
