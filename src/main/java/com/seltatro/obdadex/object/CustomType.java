package com.seltatro.obdadex.object;

import com.seltatro.obdadex.element.db.ISchemaObj;
import com.seltatro.obdadex.element.id.BaseSchemaObj;
import com.seltatro.obdadex.element.id.Collector;
import com.seltatro.obdadex.jdbc.DataType;
import com.seltatro.obdadex.jdbc.IDataType;
import com.seltatro.obdadex.util.ResMgr;

/**
 * A user defined data type of a schema (e.g. a PostgreSQL domain or enum type). Its id, from
 * 5001 up, is unique in the database. Length and scale are free: they are written when set and
 * never checked.
 */
public final class CustomType extends BaseSchemaObj implements IDataType {

	private final int id_;

	private String name_;

	private final String notes_;

	public CustomType(int id, String name, String notes) {
		id_ = id;
		name_ = name;
		notes_ = notes;
	}

	public static String getClassName() {
		return "CustomType";
	}

	@Override
	public int getId() {
		return id_;
	}

	public String getNotes() {
		return notes_;
	}

	@Override
	public boolean isStringLikeType() {
		return false;
	}

	@Override
	public boolean isNumberLikeType() {
		return false;
	}

	@Override
	public boolean isIntegerLikeType() {
		return false;
	}

	@Override
	public boolean isDateLikeType() {
		return false;
	}

	@Override
	public boolean isLengthUsed() {
		// Length and scale may be given but are never demanded.
		return true;
	}

	@Override
	public boolean isLengthRequired() {
		return false;
	}

	@Override
	public boolean isScaleUsed() {
		return true;
	}

	@Override
	public boolean isScaleRequired() {
		return false;
	}

	@Override
	public boolean isStandardType() {
		return false;
	}

	/**
	 * By name, ignoring case, as DataType sorts.
	 */
	@Override
	public int compareTo(Object obj) {
		return DataType.compareTo(this, obj);
	}

	@Override
	public ISchemaObj getDupSchemaNull() {
		// The copy keeps the id, name and notes but is built with no schema of its own. It equals
		// the original, since equality goes by id.
		return new CustomType(id_, name_, notes_);
	}

	@Override
	public String getName() {
		return name_;
	}

	@Override
	public void setName(String name) {
		name_ = name;
	}

	@Override
	public Collector getCollector() {
		// A custom type is collected by the schema it belongs to.
		return getSchema();
	}

	@Override
	public String getMapName() {
		return getClassName();
	}

	@Override
	public String getDisplayClzNm() {
		return ResMgr.getAppResourceValue(Collector.DISPLAY_NAME_PATH + getMapName());
	}

	@Override
	public String getDisplayClzPlural() {
		return ResMgr.getAppResourceValue(Collector.DISPLAY_PLURAL_PATH + getMapName());
	}

	/**
	 * Types are equal by id, as DataType is.
	 */
	@Override
	public boolean equals(Object obj) {
		// Equality ignores the name, so a renamed type still equals its earlier self.
		return obj instanceof CustomType && ((CustomType) obj).getId() == id_;
	}

	@Override
	public int hashCode() {
		// The hash is the id, which is final, so a rename never moves a type within a hash set or
		// map.
		return id_;
	}

	/**
	 * The name, as shown in the data type lists.
	 */
	@Override
	public String toString() {
		return name_;
	}
}
