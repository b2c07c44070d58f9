/*
 * Goes through each diagram of the database. For those using the right-angle link strategy, it
 * looks up the parent and child table glyphs by each table's dot note.
 */
package com.obdadex.sketch.link.layout;

import com.seltatro.obdadex.diagram.TableGlyph;
import com.seltatro.obdadex.element.db.Database;
import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.sketch.core.Diagram;

public final class SingleLinkPositionInitializer
{
	public void initializeLinkPosition(Database database, Table parentTable, Table childTable)
	{
		new LinkPositionerFactory();

		for (Diagram diagram : database.getDiagramsGen())
		{
			if (diagram.getRenderConfig().isRightAngleLinkStrategy())
			{
				TableGlyph parentGlyph = (TableGlyph) diagram.getGlyph(parentTable.getDotNote());
				TableGlyph childGlyph = (TableGlyph) diagram.getGlyph(childTable.getDotNote());
			}
		}
	}
}
