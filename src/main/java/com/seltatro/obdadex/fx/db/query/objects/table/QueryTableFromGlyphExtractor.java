package com.seltatro.obdadex.fx.db.query.objects.table;

import com.seltatro.obdadex.fx.db.query.QueryTable;
import com.seltatro.obdadex.fx.db.query.diagram.glyph.table.QueryTableGlyph;

import java.util.ArrayList;
import java.util.List;

/**
 * Gets the query tables behind the query table glyphs of a list, in list order; other glyphs are
 * skipped.
 */
public final class QueryTableFromGlyphExtractor
{
	/**
	 * The list is raw, so glyphs of any type can be passed. A list with no table glyphs gives an
	 * empty list.
	 */
	public List<QueryTable> getQueryTables(final List glyphs)
	{
		final List<QueryTable> queryTables = new ArrayList<>();
		for (Object glyph : glyphs)
		{
			// instanceof is false for null, so null entries are skipped too.
			if (glyph instanceof QueryTableGlyph)
				queryTables.add(((QueryTableGlyph) glyph).getQueryTable());
		}
		return queryTables;
	}
}
