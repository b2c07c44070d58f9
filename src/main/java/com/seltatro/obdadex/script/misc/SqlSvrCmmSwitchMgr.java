package com.seltatro.obdadex.script.misc;

import java.util.HashSet;
import java.util.Set;

/**
 * Remembers which SQL Server objects already carry a comment as an extended
 * property on the server, and under which property name ('MS_Description' or
 * 'Comment'), so a comment script can choose between add, update and drop.
 */
public final class SqlSvrCmmSwitchMgr
{
	public static final String MS_DESC = "MS_Description";
	public static final String CMM = "Comment";

	/**
	 * The single shared instance; every access to the two sets is synchronized on it.
	 */
	private static final SqlSvrCmmSwitchMgr instance__ = new SqlSvrCmmSwitchMgr();

	private final Set<String> msDescKeys_ = new HashSet<>();
	private final Set<String> cmmKeys_ = new HashSet<>();

	private SqlSvrCmmSwitchMgr()
	{
	}

	public static SqlSvrCmmSwitchMgr instance()
	{
		return instance__;
	}

	/**
	 * Forget the properties read from an earlier server.
	 */
	public synchronized void clear()
	{
		msDescKeys_.clear();
		cmmKeys_.clear();
	}

	/**
	 * Record a property found on the server.
	 * @param mapNm class name of the object, e.g. Table.
	 * @param dotNote schema.object, or schema.table.column for a column.
	 * @param propNm MS_Description or Comment; other names are ignored.
	 */
	public synchronized void addEntry(String mapNm, String dotNote, String propNm)
	{
		// Property names match ignoring case. An object can sit in both sets when it carries both
		// properties.
		if (MS_DESC.equalsIgnoreCase(propNm))
			msDescKeys_.add(getKey(mapNm, dotNote));
		else if (CMM.equalsIgnoreCase(propNm))
			cmmKeys_.add(getKey(mapNm, dotNote));
	}

	public synchronized boolean hasCmmEntry(String mapNm, String dotNote)
	{
		return cmmKeys_.contains(getKey(mapNm, dotNote));
	}

	public synchronized boolean hasMsDesc(String mapNm, String dotNote)
	{
		return msDescKeys_.contains(getKey(mapNm, dotNote));
	}

	private String getKey(String mapNm, String dotNote)
	{
		// The map name keeps its case and the dot note is lower-cased. So dbo.Orders and
		// DBO.orders share a key, but Table and table do not. dotNote must not be null.
		return mapNm + ":" + dotNote.toLowerCase();
	}
}
