package com.seltatro.obdadex.db;

/**
 * One choice of a column's domain: the value stored (the id, e.g. the parent
 * key of a foreign key) and the text shown for it.
 */
public final class FkDataItem {
	private final String id_;
	private final String desc_;

	public FkDataItem(String id, String desc) {
		id_ = id;
		desc_ = desc;
	}

	public String getId() {
		return id_;
	}

	public String getDesc() {
		return desc_;
	}

	/**
	 * The description, as shown in a choice box.
	 */
	@Override
	public String toString() {
		// Gives the text, not the id, so a choice box lists the text. The stored value comes from
		// getId.
		return desc_;
	}
}
