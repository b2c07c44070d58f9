package com.seltatro.obdadex.element.naming;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton holding the name builders of database objects, keyed by their class simple name.
 */
public final class DbwNameBldrSvr implements INameBldrSvr {

	/**
	 * The instance is created when the class loads, so instance() needs no locking and always
	 * returns the same object.
	 */
	private static final DbwNameBldrSvr instance__ = new DbwNameBldrSvr();

	private final Map<String, Object> bldrs_ = new HashMap<>();

	/**
	 * Also kept in a field so getIndexNameBldr returns it typed, without a cast; the map holds the
	 * same object.
	 */
	private final IndexNameBldr indexNameBldr_ = new IndexNameBldr();

	private DbwNameBldrSvr() {
		// Keys are class simple names: getNameBldr("PkNameBldr") gives a PkNameBldr.
		bldrs_.put("PkNameBldr", new PkNameBldr());
		bldrs_.put("IndexNameBldr", indexNameBldr_);
		bldrs_.put("SequenceNameBldr", new SequenceNameBldr());
	}

	public static DbwNameBldrSvr instance() {
		return instance__;
	}

	/**
	 * Returns null for an unknown key.
	 */
	@Override
	public Object getNameBldr(String key) {
		return bldrs_.get(key);
	}

	public IndexNameBldr getIndexNameBldr() {
		return indexNameBldr_;
	}
}
