package com.seltatro.obdadex.script.pair;

import com.seltatro.obdadex.element.db.Schema;
import com.seltatro.obdadex.element.id.BasicIdfPair;

/**
 * A schema on the server and its counterpart in the design; either may be
 * missing.
 */
public class SchemaPair extends BasicIdfPair {

	public SchemaPair(Schema svrSchema, Schema designSchema) {
		super(svrSchema, designSchema, null);
	}

	public Schema getSvrSchema() {
		return (Schema) getSvrIdf();
	}

	public Schema getDesignSchema() {
		return (Schema) getDesignIdf();
	}

	/**
	 * The items (tables, views, procs ...) of a schema are scripted one by one
	 * only while the schema stays in the design; a schema that is removed is
	 * dropped as a whole.
	 * @param caseSens whether names differing in case are different.
	 */
	public boolean getSchemaItemScriptingRequired(boolean caseSens) {
		// True whenever the design has the schema, whether or not the server has it. False for a
		// schema found only on the server.
		return getDesignSchema() != null;
	}
}
