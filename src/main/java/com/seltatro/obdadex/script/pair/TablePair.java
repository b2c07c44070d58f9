package com.seltatro.obdadex.script.pair;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.id.BasicIdfPair;

/**
 * A table on the server and its counterpart in the design; either may be
 * missing. A pair whose tables lie in schemas that are not a pair of their
 * own is a table transferred to another schema.
 */
public class TablePair extends BasicIdfPair {

	private final boolean wasTransferred_;

	public TablePair(Table svrTable, Table designTable, boolean wasTransferred) {
		super(svrTable, designTable, null);
		// The caller decides the flag; the pair does not work it out from the schemas.
		wasTransferred_ = wasTransferred;
	}

	public Table getSvrTable() {
		return (Table) getSvrIdf();
	}

	public Table getDesignTable() {
		return (Table) getDesignIdf();
	}

	@Override
	public boolean getWasTransferred() {
		return wasTransferred_;
	}
}
