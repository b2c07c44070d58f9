/*
 * A named item that reports its map name along with singular and plural display class names, and
 * it defines a set of header label constants. The pair classes use getMapName as the class key.
 */
package com.seltatro.obdadex.element.id;

import com.seltatro.obdadex.element.naming.INamed;

public interface Identifiable extends INamed {
	public static final String HD_NAME = "Name";
	public static final String HD_ID = "ID";
	public static final String HD_ID_INT = "Int Id";
	public static final String HD_ID_STR = "Str Id";
	public static final String HD_DESC = "Desc";
	public static final String HD_TEXT = "Text";
	public static final String HD_X = "X";
	public static final String HD_Y = "Y";
	public static final String HD_WIDTH = "W";
	public static final String HD_HEIGHT  = "H";
	public static final String COMMENT_XML = "Comment";
	public static final String HD_NOTES = "Notes";

	public String getMapName();

	public String getDisplayClzNm();

	public String getDisplayClzPlural();

	/**
	 * Returns null unless an implementer overrides it.
	 */
	public default Collector getCollector() {
		return null;
	}
}
