package com.seltatro.obdadex.metaData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The PostgreSQL type names as the server writes them in function signatures,
 * and the short names (aliases) a user may write instead.
 */
public final class PsqlTypeSvr {

	/**
	 * Names that contain other names come first, because a phrase is matched
	 * against the first name it contains.
	 */
	private static final String[] TYPE_NMS = {
		"timestamp with time zone", "timestamp without time zone", "time with time zone",
		"time without time zone", "character varying", "bit varying", "double precision",
		"bigint", "boolean", "box", "bytea", "character", "cidr", "circle", "date", "inet",
		"integer", "interval", "jsonb", "json", "line", "lseg", "macaddr", "money", "numeric",
		"oid", "path", "point", "polygon", "real", "record", "smallint", "text", "tsquery",
		"tsvector", "uuid", "xml", "bit", "void", "trigger", "anyelement"};

	/**
	 * Every alias maps to a name in TYPE_NMS, and several aliases may share one target.
	 */
	private static final String[][] ALIASES = {
		{"timestamptz", "timestamp with time zone"}, {"timestamp", "timestamp without time zone"},
		{"timetz", "time with time zone"}, {"time", "time without time zone"},
		{"varchar", "character varying"}, {"varbit", "bit varying"}, {"float8", "double precision"},
		{"float4", "real"}, {"float", "double precision"}, {"int8", "bigint"}, {"bigserial", "bigint"},
		{"serial8", "bigint"}, {"int4", "integer"}, {"int", "integer"}, {"serial", "integer"},
		{"serial4", "integer"}, {"int2", "smallint"}, {"bool", "boolean"}, {"char", "character"},
		{"bpchar", "character"}, {"decimal", "numeric"}};

	/**
	 * The list is unmodifiable, so callers of getTypeNms cannot change it.
	 */
	private final List<String> typeNms_ = List.of(TYPE_NMS);
	/**
	 * The LinkedHashMap keeps the declaration order of ALIASES for getAliasesList.
	 */
	private final Map<String, String> aliasesMap_ = new LinkedHashMap<>();

	public PsqlTypeSvr() {
		for (String[] alias : ALIASES) {
			aliasesMap_.put(alias[0], alias[1]);
		}
	}

	public List<String> getTypeNms() {
		return typeNms_;
	}

	public List<String> getAliasesList() {
		// This is a new copy on each call, so changing it does not touch the map.
		return new ArrayList<>(aliasesMap_.keySet());
	}

	/**
	 * @return alias to type name.
	 */
	public Map<String, String> getAliasesMap() {
		// This returns the map itself, so a caller's change affects this instance.
		return aliasesMap_;
	}
}
