/*
 * Holds a LinkLineExtractor built per instance; getPrimaryLine accepts a Link and returns null for
 * every input, so callers must handle null.
 */
package com.seltatro.obdadex.sketch.linkStrategies.line;

import com.obdadex.sketch.link.layout.LinkLineExtractor;
import com.seltatro.obdadex.sketch.core.Link;
import com.seltatro.obdadex.sketch.relation.line.PositionableLine;

public final class PrimaryLineExtractor {
	private LinkLineExtractor linkLineExtractor = new LinkLineExtractor();
	public PrimaryLineExtractor() {
	}
	public PositionableLine getPrimaryLine(Link link) {
		return null;
	}

}
