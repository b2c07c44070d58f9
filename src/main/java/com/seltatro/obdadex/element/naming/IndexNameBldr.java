package com.seltatro.obdadex.element.naming;

import com.seltatro.obdadex.element.db.Index;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.db.index.IIndexColumn;

/**
 * Forms index names the way PostgreSQL does: "orders_cust_id_idx" for an index on orders.cust_id.
 * A number is added when the table already has an index of that name: "orders_cust_id_idx1".
 */
public final class IndexNameBldr {

	public String getFormedName(Table table, Index index) {
		StringBuilder sb = new StringBuilder(table.getName());
		for (IIndexColumn column : index.getIndexColumns()) {
			// Each index column adds "_" and its custom text, in index order.
			sb.append("_").append(column.getCustomText());
		}
		String baseNm = sb.append("_idx").toString();
		String name = baseNm;
		// The unnumbered name is tried first and numbers start at 1: with "orders_cust_id_idx" and
		// "orders_cust_id_idx1" taken, the result is "orders_cust_id_idx2".
		for (int i = 1; table.contains(Index.getClassName(), name); i++) {
			name = baseNm + i;
		}
		return name;
	}
}
