package com.seltatro.obdadex.diagram.bldr;

import com.seltatro.obdadex.element.db.Table;
import com.seltatro.obdadex.element.geo.Point;
import com.seltatro.obdadex.sketch.core.Diagram;

import java.util.List;

/**
 * Places glyphs for the given tables on a diagram, starting at a point.
 */
public interface ITableLayouter {
	void layoutTables(Diagram diagram, List<Table> tables, Point p);
}
