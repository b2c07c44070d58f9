package com.seltatro.obdadex.jdbc;

import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.object.CustomType;

/**
 * User defined data types, on the other hand, can be arbitrary 
 * so long as the DB supports them and is exposed in the JDBC.
 */
@Deprecated
public class CustomTypeIdCtrl {

	private CustomTypeIdCtrl() {
		// singleton
	}
	
	public static CustomTypeIdCtrl instance() {
		return instance__; 
	}
	
	/**
	 * Ids come from DataTypeSvr per database. START_ID (5000) lies above every built-in id, the
	 * largest of which is 2004.
	 */
	public CustomType createCustomType(Database db, String nm, String notes) {
		int id = DataTypeSvr.getCustomTypeNextId(db); 
		CustomType newType = new CustomType(id, nm, notes);
		return newType;
	}

	/**
	 * Singleton instance.
	 */
	private static CustomTypeIdCtrl instance__  = new CustomTypeIdCtrl(); 
	public static final int START_ID = 5000;
}
