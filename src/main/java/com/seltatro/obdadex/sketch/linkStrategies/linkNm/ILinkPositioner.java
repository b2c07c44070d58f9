/*
 * Deprecated contract mapping an updated ForeignKeyGlyph to a list of Line objects.
 */
package com.seltatro.obdadex.sketch.linkStrategies.linkNm;

import com.seltatro.obdadex.diagram.ForeignKeyGlyph;
import com.seltatro.obdadex.element.geo.Line;

import java.util.List;

@Deprecated
public interface ILinkPositioner {

	List<Line> getUpdatedLines(ForeignKeyGlyph updatedLink);
}
