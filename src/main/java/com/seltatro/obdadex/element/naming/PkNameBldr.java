package com.seltatro.obdadex.element.naming;

import java.util.List;

/**
 * Forms primary key names the way PostgreSQL does: "orders_pkey" for table orders.
 */
public final class PkNameBldr {

	/**
	 * The key columns do not change the name.
	 */
	public String getFormedName(String tableNm, List colNames) {
		// Only the table name counts, so any call for orders gives "orders_pkey".
		return tableNm + "_pkey";
	}
}
